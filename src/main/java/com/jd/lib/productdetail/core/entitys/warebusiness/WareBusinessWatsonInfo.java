/*
 * Serializable strings for the card block: bind and buy copy with their URLs, the member copy and
 * the icon. It has the same fields as PDWatsonInfo.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessWatsonInfo implements Serializable {
    public String bindCardCw;
    public String bindCardUrl;
    public String buyCardCw;
    public String buyCardUrl;
    public String isMemberCw;
    public String watsonsIcon;
}

/*
 * Serializable card strings: bind and buy copy with their URLs, the member copy and the icon. It
 * has the same fields as WareBusinessWatsonInfo.
 */
package com.jd.lib.productdetail.core.entitys.watsoncard;

import java.io.Serializable;

public class PDWatsonInfo implements Serializable {
    public String bindCardCw;
    public String bindCardUrl;
    public String buyCardCw;
    public String buyCardUrl;
    public String isMemberCw;
    public String watsonsIcon;
}

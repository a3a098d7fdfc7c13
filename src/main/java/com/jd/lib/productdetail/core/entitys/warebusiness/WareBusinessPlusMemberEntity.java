/*
 * Serializable plus-member price with its text and link.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessPlusMemberEntity implements Serializable {
    public String plusPrice;
    public String text;
    public String url;
}

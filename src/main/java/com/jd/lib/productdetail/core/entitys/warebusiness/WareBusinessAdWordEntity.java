/*
 * Serializable ad line shown with the product: text, link, colors, a fold flag and a reference to
 * the main data.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessAdWordEntity implements Serializable {
    public String adLink;
    public String adLinkContent;
    public String adword;
    public String color;
    public boolean hasFold;
    /**
     * Serializing this entity also serializes the whole WareBusinessData it points to, when that
     * is non-null.
     */
    public WareBusinessData mSkuBaseData;
    public boolean newALContent;
    public String textColor;
}

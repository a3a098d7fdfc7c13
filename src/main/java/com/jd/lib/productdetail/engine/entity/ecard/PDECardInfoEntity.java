/*
 * Plain holder of a label, type and value, plus button texts and a card-list link, all as public
 * strings.
 */
package com.jd.lib.productdetail.engine.entity.ecard;

public class PDECardInfoEntity {
    public String label;
    public String type;
    public String value;
    public String cardListBtn;
    public String cardListLink;
    public String addCartBtn;
    public String addCardListBtn;
}

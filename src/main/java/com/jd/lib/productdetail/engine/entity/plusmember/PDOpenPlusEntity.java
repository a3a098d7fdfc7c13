/*
 * Holds the text, icon, button label and button link strings, plus an int status.
 */
package com.jd.lib.productdetail.engine.entity.plusmember;

public class PDOpenPlusEntity {
    public String plusBuyText;
    public String plusBuyIcon;
    public String plusBuyButton;
    public String plusBuyButtonLink;
    public int status;
}

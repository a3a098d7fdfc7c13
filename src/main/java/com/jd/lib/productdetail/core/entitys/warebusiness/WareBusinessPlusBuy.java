/*
 * Serializable plus-buy entry: button text and link, icon, text and a status string.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import java.io.Serializable;

public class WareBusinessPlusBuy implements Serializable {
    public String plusBuyButton;
    public String plusBuyButtonLink;
    public String plusBuyIcon;
    public String plusBuyText;
    public String status;
}

/* Stand-in for the platform class of the same name: what a web page's "buy now" hands to the product page. */
package com.weltetia.common.entity;

public class ProductToJsNowBuyEntity {
    /** 4: show a message before buying; 5: a key the purchase needs. */
    public int type;
    public String showMsg;
    public String necessaryKey;
}

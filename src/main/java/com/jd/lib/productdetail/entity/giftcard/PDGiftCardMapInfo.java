/*
 * Holds a return code string and an integer remaining count.
 */
package com.jd.lib.productdetail.entity.giftcard;

public class PDGiftCardMapInfo {
    public String retCode;
    public int remainCount;
}

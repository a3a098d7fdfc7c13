/*
 * Plain holder of a remaining count and a return code string.
 */
package com.jd.lib.productdetail.engine.entity.giftcard;

public class PDGiftCardMapInfo {
    public int remainCount;
    public String retCode;
}

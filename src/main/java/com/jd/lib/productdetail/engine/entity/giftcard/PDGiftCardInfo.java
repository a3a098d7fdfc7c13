/*
 * Pairs a code string with a nested PDGiftCardMapInfo in resMap; only code has a setter, though
 * both fields are public.
 */
package com.jd.lib.productdetail.engine.entity.giftcard;

public class PDGiftCardInfo {

    public String code;

    public PDGiftCardMapInfo resMap;

    public void setCode(String code) {
        this.code = code;
    }
}

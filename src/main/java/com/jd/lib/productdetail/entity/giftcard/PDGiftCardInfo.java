/*
 * Holds a gift-card result code string and the map carrying its remaining count.
 */
package com.jd.lib.productdetail.entity.giftcard;

/**
 * 领取E卡信息
 */
public class PDGiftCardInfo {

    public PDGiftCardMapInfo resMap;

    public String code;

    public void setCode(String code) {
        this.code = code;
    }
}

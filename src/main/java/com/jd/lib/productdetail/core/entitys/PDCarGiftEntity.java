/*
 * Gift sku id read from carAllInfo.carGiftInfo by ProductDetailEntity.setCartAllInfo.
 */
package com.jd.lib.productdetail.core.entitys;

import java.io.Serializable;

public class PDCarGiftEntity implements Serializable {
    public String giftSkuId;
}

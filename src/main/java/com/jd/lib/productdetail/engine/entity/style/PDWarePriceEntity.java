/*
 * Carries a price reply: a code, a treaty price text and a numeric skuId.
 */
package com.jd.lib.productdetail.engine.entity.style;

/**
 * PDWarePriceEntity
 * 服务器下发的数据
 */
public class PDWarePriceEntity {

    public int code;
    public String treatyPrice;
    public long skuId;
}

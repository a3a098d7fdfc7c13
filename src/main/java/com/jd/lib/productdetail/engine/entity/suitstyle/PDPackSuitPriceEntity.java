/*
 * Holds the bundle prices as strings: sku, pack, main sku, suit id and discount.
 */
package com.jd.lib.productdetail.engine.entity.suitstyle;

/**
 * PDPackSuitPriceEntity
 * 服务器下发的数据
 */
public class PDPackSuitPriceEntity {

    public String skuPrice;
    public String packPrice;
    public String mainSkuPrice;
    public String suitId;
    public String discount;
}

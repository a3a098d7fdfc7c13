/*
 * Pairs a SKU string with its skin and a countdown link.
 */
package com.jd.lib.productdetail.engine.entity.skin;

/**
 * 具体信息
 */
public class PDSkinItemEntity {

    public String skusStr;
    public PDSkuSkinEntity skuSkin;
    /**
     * 倒计时图片加载完成后由楼层设置的跳转地址
     */
    public String countDownUrl;

}

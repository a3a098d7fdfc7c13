/*
 * Holds per-SKU skin values for tab, price background, buy and add-to-cart buttons with pressed
 * states, main image, and countdown settings.
 */
package com.jd.lib.productdetail.engine.entity.skin;

/**
 * 具体信息skuSkin
 */
public class PDSkuSkinEntity {

    public String tabColor;
    public String immedBuy;
    public String immedBuyPressed;
    public String priceBackColor;
    public PDSkinCutDownEntity cutDown;
    public String addCartNormal;
    public String addCartPressed;
    public String mainImage;
    /**
     * 倒计时图片的跳转地址
     */
    public String goUrl;
    /**
     * 距倒计时结束的毫秒数
     */
    public long cdEnd;

}

/*
 * Main product of the gift cart: the common Sku fields plus suit, stock and gift data, and this
 * constructor never leaves gifts null.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import org.json.JSONObject;

/**
 * 礼品购主商品
 */
public class Goods extends Sku {

    /**
     * 套装促销提示
     */
    public String suitTip;
    public String stockStateDesc;
    /**
     * 剩余可购数量，0 为不限
     */
    public int remainNum;
    /**
     * 主商品的必带赠品，无赠品时 skus 为空
     */
    public Gift gifts;
    /**
     * 套装促销，无套装时为 null
     */
    public SuitPromotion suitPromotion;
    public int suitType;

    public Goods(JSONObject src) {
        super(src);
        if (src == null) {
            stockStateDesc = "";
            gifts = new Gift();
            return;
        }
        suitTip = src.optString("suitTip");
        stockStateDesc = src.optString("stockStateDesc");
        remainNum = src.optInt("remainNum");
        gifts = new Gift(src.optJSONObject("gifts"));
        // Only the suit promotion is optional; a missing gifts key still produces a Gift, built
        // from null.
        JSONObject suit = src.optJSONObject("suitPromotion");
        if (suit != null) {
            suitPromotion = new SuitPromotion(suit);
        }
        suitType = src.optInt("suitType");
    }
}

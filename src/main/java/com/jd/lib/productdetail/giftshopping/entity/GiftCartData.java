/*
 * Cart model parsed from the response's cart object: the fast-JSON object is re-read as an
 * org.json object, then the goods, wrap and card sub-objects and the price and count fields are
 * read with opt getters.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品购购物车（getGiftCart 返回的 cart）
 */
public class GiftCartData {

    public Goods goods;
    public Wrap wrap;
    public Card card;
    /**
     * 合计、返现和促销优惠，服务端给出的文本
     */
    public String finalPrice;
    public String totalRePrice;
    public String totalPromotionPrice;
    /**
     * 已选商品件数
     */
    public int selectedCount;

    public GiftCartData() {
    }

    public GiftCartData(JDJSONObject cart) {
        // A null cart, or one that fails to re-parse, leaves every field at its default: null
        // objects and strings, and a count of 0.
        if (cart == null) {
            return;
        }
        JSONObject src;
        try {
            src = new JSONObject(cart.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Missing sub-objects stay null, so callers such as getGifts must check goods before use.
        JSONObject goodsObject = src.optJSONObject("goods");
        if (goodsObject != null) {
            goods = new Goods(goodsObject);
        }
        JSONObject wrapObject = src.optJSONObject("wrap");
        if (wrapObject != null) {
            wrap = new Wrap(wrapObject);
        }
        JSONObject cardObject = src.optJSONObject("card");
        if (cardObject != null) {
            card = new Card(cardObject);
        }
        // optString gives "" for a missing key, so after parsing the price texts are empty rather
        // than null.
        finalPrice = src.optString("finalPrice");
        totalRePrice = src.optString("totalRePrice");
        totalPromotionPrice = src.optString("totalPromotionPrice");
        selectedCount = src.optInt("selectedCount");
    }

    /**
     * 主商品的赠品；没有主商品时为 null
     */
    public Gift getGifts() {
        return goods == null ? null : goods.gifts;
    }
}

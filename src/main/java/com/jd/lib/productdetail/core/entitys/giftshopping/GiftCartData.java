package com.jd.lib.productdetail.core.entitys.giftshopping;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.giftshopping.entity.Gift;

import java.io.Serializable;

/**
 * 礼品购购物车：主商品、包装、贺卡和合计。
 */
public class GiftCartData implements Serializable {
    public Goods goods;
    public Wrap wrap;
    public Card card;
    public String finalPrice;
    public String totalRePrice;
    public String totalPromotionPrice;
    public int selectedCount;

    public GiftCartData() {
    }

    public GiftCartData(JDJSONObject cart) {
        if (cart == null) {
            return;
        }
        JDJSONObject goodsJson = cart.optJSONObject("goods");
        goods = goodsJson == null ? null : new Goods(goodsJson);
        JDJSONObject wrapJson = cart.optJSONObject("wrap");
        wrap = wrapJson == null ? null : new Wrap(wrapJson);
        JDJSONObject cardJson = cart.optJSONObject("card");
        card = cardJson == null ? null : new Card(cardJson);
        finalPrice = cart.optString("finalPrice");
        totalRePrice = cart.optString("totalRePrice");
        totalPromotionPrice = cart.optString("totalPromotionPrice");
        selectedCount = cart.optInt("selectedCount");
    }

    /** 主商品的赠品；没有主商品时为空赠品 */
    public Gift getGifts() {
        if (goods == null) {
            return new Gift();
        }
        if (goods.gifts == null) {
            goods.gifts = new Gift();
        }
        return goods.gifts;
    }
}

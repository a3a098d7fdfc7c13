package com.jd.lib.productdetail.core.entitys.giftshopping;

import android.content.Context;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.giftshopping.entity.Gift;
import com.jd.lib.productdetail.giftshopping.entity.SuitPromotion;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 礼品购的主商品：数量、剩余库存、赠品和套装促销。
 */
public class Goods implements Serializable {
    public String skuId;
    public String name;
    public String imgUrl;
    public String price;
    public String stockStateDesc;
    public int num;
    /** 剩余可买数量，0 为不限 */
    public int remainNum;
    public String suitTip;
    public String suitType;
    public Gift gifts;
    public SuitPromotion suitPromotion;

    public Goods() {
    }

    public Goods(JDJSONObject src) {
        if (src == null) {
            return;
        }
        skuId = src.optString("skuId");
        name = src.optString("name");
        imgUrl = src.optString("imgUrl");
        price = src.optString("price");
        stockStateDesc = src.optString("stockStateDesc");
        num = src.optInt("num");
        remainNum = src.optInt("remainNum");
        suitTip = src.optString("suitTip");
        suitType = src.optString("suitType");
        gifts = new Gift(toJson(src.optJSONObject("gifts")));
        JDJSONObject promotion = src.optJSONObject("suitPromotion");
        suitPromotion = promotion == null ? null : new SuitPromotion(toJson(promotion));
    }

    /** 赠品和套装按 org.json 解析 */
    static JSONObject toJson(JDJSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            return new JSONObject(object.toJSONString());
        } catch (JSONException e) {
            return null;
        }
    }

    public String getPrice(Context context) {
        return GiftPrice.format(price);
    }
}

package com.jd.lib.productdetail.core.entitys.giftshopping;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 礼品购主商品的一个赠品 sku。
 */
public class Sku implements Serializable {
    public String skuId;
    public String name;
    /** 库存状态文案，赠品库存接口返回后更新 */
    public String stockState;
    public int type;

    public Sku() {
    }

    public Sku(JSONObject src) {
        if (src == null) {
            return;
        }
        skuId = src.optString("skuId");
        name = src.optString("name");
        stockState = src.optString("stockState");
        type = src.optInt("type");
    }
}

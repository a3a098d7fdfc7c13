/*
 * Common item model for the gift cart, filled from JSON with opt getters so missing keys become 0
 * or "", plus a price formatter for display.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.productdetail.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 礼品购购物车中的单个商品（主商品赠品、包装、贺卡的共同字段）
 */
public class Sku {

    public long skuId;
    public String name;
    public String imgUrl;
    public int num;
    /**
     * 京东价，服务端给出的文本
     */
    public String price;
    /**
     * 库存状态文案，如"无货"；库存接口返回后被其stockStateDesc覆盖
     */
    public String stockState;
    /**
     * 赠品类型：2 为可选必带赠品（无货时可删除）
     */
    public int type;

    public Sku() {
    }

    public Sku(JSONObject src) {
        // A null source leaves the defaults: id 0, no name, count 0 and an empty stock state.
        if (src == null) {
            stockState = "";
            return;
        }
        skuId = src.optLong("skuId");
        name = src.optString("name");
        imgUrl = src.optString("imgUrl");
        num = src.optInt("num");
        price = src.optString("price");
        stockState = src.optString("stockState");
        type = src.optInt("type");
    }

    /**
     * 展示用的价格，如"¥12.50"；价格不是数字时原样展示
     */
    public String getPrice(Context context) {
        // A numeric price is shown with two decimals, so "12.5" becomes "12.50"; a null or empty
        // price becomes "", and the resource text still wraps it.
        String text = price;
        if (!TextUtils.isEmpty(text)) {
            try {
                // DecimalFormat "0.00" rounds half-even and uses the default locale's symbols, so
                // the decimal separator can differ by locale.
                text = new DecimalFormat("0.00").format(Double.parseDouble(text));
            } catch (NumberFormatException ignored) {
                // 非数字的价格文案原样展示
            }
        } else {
            text = "";
        }
        return context.getString(R.string.lib_pd_pg_home_jdpirce, text);
    }
}

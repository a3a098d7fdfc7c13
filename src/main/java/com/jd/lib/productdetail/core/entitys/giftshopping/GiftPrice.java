package com.jd.lib.productdetail.core.entitys.giftshopping;

import android.text.TextUtils;

/**
 * 礼品购各商品的价格文案："¥" 加价格，无价格时为"暂无报价"。
 */
final class GiftPrice {

    private GiftPrice() {
    }

    static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return "暂无报价";
        }
        return price.startsWith("¥") ? price : "¥" + price;
    }
}

package com.jd.lib.productdetail.core.entitys.giftshopping;

import android.content.Context;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * 贺卡。checkType 为 1 时表示已勾选。
 */
public class Card implements Serializable {
    public String skuId;
    public String name;
    public String imgUrl;
    public String imgUrlBig;
    public String price;
    public String stockStateDesc;
    public int num;
    public int checkType;

    public Card() {
    }

    public Card(JDJSONObject src) {
        if (src == null) {
            return;
        }
        skuId = src.optString("skuId");
        name = src.optString("name");
        imgUrl = src.optString("imgUrl");
        imgUrlBig = src.optString("imgUrlBig");
        price = src.optString("price");
        stockStateDesc = src.optString("stockStateDesc");
        num = src.optInt("num");
        checkType = src.optInt("checkType");
    }

    public boolean isSelected() {
        return checkType == 1;
    }

    public void setSelected(boolean selected) {
        checkType = selected ? 1 : 0;
    }

    public String getPrice(Context context) {
        return GiftPrice.format(price);
    }
}

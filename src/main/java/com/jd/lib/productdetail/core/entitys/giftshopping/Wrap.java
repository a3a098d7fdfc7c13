package com.jd.lib.productdetail.core.entitys.giftshopping;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼品包装(礼盒)。checkType 为 1 时表示已勾选。
 */
public class Wrap implements Serializable {
    public String skuId;
    public String name;
    public String imgUrl;
    public String imgUrlBig;
    public String price;
    public String discountedPrice;
    public String stockStateDesc;
    public int num;
    public int checkType;

    public Wrap() {
    }

    public Wrap(JDJSONObject src) {
        if (src == null) {
            return;
        }
        skuId = src.optString("skuId");
        name = src.optString("name");
        imgUrl = src.optString("imgUrl");
        imgUrlBig = src.optString("imgUrlBig");
        price = src.optString("price");
        discountedPrice = src.optString("discountedPrice");
        stockStateDesc = src.optString("stockStateDesc");
        num = src.optInt("num");
        checkType = src.optInt("checkType");
    }

    /** 包装列表；数组为空时返回空列表 */
    public static List<Wrap> toList(JDJSONArray array) {
        ArrayList<Wrap> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject item = array.getJSONObject(i);
                if (item != null) {
                    list.add(new Wrap(item));
                }
            }
        }
        return list;
    }

    public boolean isSelected() {
        return checkType == 1;
    }

    public void setSelected(boolean selected) {
        checkType = selected ? 1 : 0;
    }

    /** 展示价：有优惠价时用优惠价 */
    public String getPrice(Context context) {
        return GiftPrice.format(TextUtils.isEmpty(discountedPrice) ? price : discountedPrice);
    }
}

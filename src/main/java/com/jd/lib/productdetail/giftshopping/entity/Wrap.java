/*
 * Holds one gift wrap option parsed from JSON on top of Sku. The selection lives in checkType,
 * where 1 means selected, so isSelected and setSelected read and write the same value the server
 * sent. toList turns a JDJSONArray into Wraps by writing it out as text and parsing it again with
 * org.json, skipping entries that are not objects.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品包装（贺卡 Card 与之同构）
 */
public class Wrap extends Sku {

    /**
     * 大图，放大查看时使用
     */
    public String imgUrlBig;
    /**
     * 到手价文案
     */
    public String discountedPrice;
    public String stockStateDesc;
    /**
     * 服务端勾选状态：1 为已选中
     */
    public int checkType;

    public Wrap() {
        // Keeps stockStateDesc non-null when built without a source, the same as the null-source
        // branch below.
        stockStateDesc = "";
    }

    public Wrap(JSONObject src) {
        super(src);
        // super(src) has already run with the null source; only the Wrap fields get defaults here.
        if (src == null) {
            stockStateDesc = "";
            return;
        }
        imgUrlBig = src.optString("imgUrlBig");
        discountedPrice = src.optString("discountedPrice");
        stockStateDesc = src.optString("stockStateDesc");
        checkType = src.optInt("checkType");
    }

    public boolean isSelected() {
        return checkType == 1;
    }

    /**
     * The selection lives in checkType, which the cart request sends back to the server.
     */
    public void setSelected(boolean selected) {
        checkType = selected ? 1 : 0;
    }

    /**
     * 包装列表；数组为空时返回空列表，无法解析的条目被跳过
     */
    public static List<Wrap> toList(JDJSONArray array) {
        ArrayList<Wrap> wraps = new ArrayList<>();
        // A null or empty array gives an empty list, not null.
        if (array == null || array.size() == 0) {
            return wraps;
        }
        try {
            // Converting through a string bridges the two JSON libraries. If a JSONException is
            // thrown, the wraps added up to that point are returned.
            JSONArray items = new JSONArray(array.toString());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    wraps.add(new Wrap(item));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wraps;
    }
}

/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart.yanbao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A warranty category with its items. */
public class CartResponseNewYBCategory {
    private String brandName;
    private final int index;
    private final ArrayList<CartResponseNewYBDetail> details = new ArrayList<>();

    public CartResponseNewYBCategory(JSONObject json, int index) {
        this.index = index;
        if (json != null) {
            brandName = json.optString("brandName");
            JSONArray items = json.optJSONArray("details");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    details.add(new CartResponseNewYBDetail(items.optJSONObject(i)));
                }
            }
        }
    }

    public String getBrandName() {
        return brandName;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<CartResponseNewYBDetail> getDetails() {
        return details;
    }
}

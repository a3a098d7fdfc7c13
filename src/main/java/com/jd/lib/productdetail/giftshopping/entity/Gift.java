/*
 * Holds the list of Sku entries parsed from a JSON object's "skus" array. The no-argument
 * constructor and a null or missing array both leave the list empty.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gift {

    public List<Sku> skus = new ArrayList<>();

    public Gift() {
    }

    public Gift(JSONObject src) {
        if (src == null) {
            return;
        }
        JSONArray skusArray = src.optJSONArray("skus");
        if (skusArray != null && skusArray.length() > 0) {
            skus.clear();
            for (int i = 0; i < skusArray.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and that null is
                // passed to Sku unchanged.
                skus.add(new Sku(skusArray.optJSONObject(i)));
            }
        }
    }
}

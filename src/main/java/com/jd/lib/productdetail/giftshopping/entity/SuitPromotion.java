/*
 * Parses a promotion from JSON and keeps only promoId; the other fields are read and thrown away.
 */
package com.jd.lib.productdetail.giftshopping.entity;

import org.json.JSONObject;

public class SuitPromotion {
    public long promoId;

    public SuitPromotion(JSONObject src) {
        if (src == null) {
            return;
        }
        src.optInt("score");
        // optLong gives 0 when promoId is missing, and a null source also leaves it at 0.
        promoId = src.optLong("promoId");
        src.optInt("promoType");
        src.optString("reprice");
        src.optString("manfanMoney");
        src.optString("discount");
    }
}

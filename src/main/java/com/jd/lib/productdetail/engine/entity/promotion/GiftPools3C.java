/*
 * Builds a gift pool summary from a JSON object: an image domain, total and canSelNum counts, and
 * a GiftPool list built using that domain.
 */
package com.jd.lib.productdetail.engine.entity.promotion;

import com.weltetia.common.entity.cart.GiftPool;

import java.util.ArrayList;

import org.json.JSONObject;

public class GiftPools3C {

    public String imgDomain;
    public int total ;
    public int canSelNum;
    public ArrayList<GiftPool> giftPools;

    /**
     * A null json leaves every field at its default: null strings and list, zero counts. Missing
     * keys give "" for imgDomain and 0 for the counts.
     */
    public GiftPools3C(JSONObject json) {
        if (json != null) {
            imgDomain = json.optString("imgDomain");
            total = json.optInt("total");
            canSelNum = json.optInt("canSelNum");
            // imgDomain must already be read here, because GiftPool.toList receives it along with
            // the giftPools array.
            giftPools = GiftPool.toList(json.optJSONArray("giftPools"), imgDomain);
        }
    }
}

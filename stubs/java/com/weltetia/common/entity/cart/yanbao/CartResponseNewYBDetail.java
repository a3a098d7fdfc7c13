/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.cart.yanbao;

import org.json.JSONObject;

/** An extended-warranty item chosen with a sku. */
public class CartResponseNewYBDetail {
    private String platformId;
    private String name;

    public CartResponseNewYBDetail(JSONObject json) {
        if (json != null) {
            platformId = json.optString("platformId");
            name = json.optString("name");
        }
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getName() {
        return name;
    }
}

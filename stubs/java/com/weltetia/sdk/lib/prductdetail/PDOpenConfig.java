/* Stand-in for the platform class of the same name (outside this app): the host's hooks for the product page. */
package com.weltetia.sdk.lib.prductdetail;

import com.weltetia.common.utils.ShopEntity;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;

public final class PDOpenConfig {

    /** The host opens a shop page its own way. */
    public interface OnShopClickListener {
        void onShopClick(CompactBaseActivity activity, ShopEntity shop);
    }

    /** What the host has plugged in: this app's host plugs in no shop hook. */
    public static final class OpenApiEngine {
        public OnShopClickListener getOnShopClickListener() {
            return null;
        }
    }

    private static final OpenApiEngine ENGINE = new OpenApiEngine();

    private PDOpenConfig() {
    }

    public static OpenApiEngine getOpenApiEngine() {
        return ENGINE;
    }
}

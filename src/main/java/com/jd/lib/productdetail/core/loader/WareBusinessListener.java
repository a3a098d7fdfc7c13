/*
 * Callback for the wareBusiness request. A non-null response is passed as fast-JSON to the
 * loader's onWareBusiness, with the skuId captured when the listener was built, unless the loader
 * reports it is destroyed. Errors only produce a debug log.
 */
package com.jd.lib.productdetail.core.loader;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * wareBusiness的回调
 */
final class WareBusinessListener implements HttpGroup.OnCommonListener {
    final ProductDetailLoader loader;
    final String skuId;

    WareBusinessListener(ProductDetailLoader loader, String skuId) {
        this.loader = loader;
        this.skuId = skuId;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // The destroyed check keeps a late reply from reaching a loader that is already destroyed.
        if (response != null && !loader.isDestroyed()) {
            loader.onWareBusiness(skuId, response.getFastJsonObject());
        }
    }

    @Override
    public void onError(HttpError error) {
        if (Log.D) {
            Log.d("ProductDetailLoader", "wareBusiness error -->> " + error);
        }
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }
}

/*
 * Network callback for a side request. When a response arrives, it hands the fast-JSON body to the
 * loader's onSimpleResult with the key and entity class fixed at construction, so the loader can
 * route the result by key. Errors only produce a debug log, and no result is delivered for them.
 */
package com.jd.lib.productdetail.core.loader;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 附属请求的回调：结果按key发出
 */
final class SimpleResultListener implements HttpGroup.OnCommonListener {
    final ProductDetailLoader loader;
    final String key;
    final Class<?> entityClass;

    SimpleResultListener(ProductDetailLoader loader, String key, Class<?> entityClass) {
        this.loader = loader;
        this.key = key;
        this.entityClass = entityClass;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // A null response is dropped silently, so the loader only hears about keys that actually
        // returned.
        if (response != null) {
            loader.onSimpleResult(key, entityClass, response.getFastJsonObject());
        }
    }

    @Override
    public void onError(HttpError error) {
        if (Log.D) {
            Log.d("ProductDetailLoader", key + " error -->> " + error);
        }
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }
}

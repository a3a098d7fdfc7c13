/*
 * Bridges the network callback to the popup: a finished response is re-parsed from its JSON text
 * into PDAdd2CarRecoEntity and handed to onRecommendLoaded, and errors go to onRecommendFailed.
 */
package com.jd.lib.productdetail.recommend;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 加购推荐大弹窗的请求回调
 */
final class PhoneRecoHttpListener implements HttpGroup.OnCommonListener {
    final PDAdd2CarPhoneRecoView view;

    PhoneRecoHttpListener(PDAdd2CarPhoneRecoView view) {
        this.view = view;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // A missing response or body yields a null entity, which the view treats as a failed load.
        JDJSONObject json = response == null ? null : response.getFastJsonObject();
        view.onRecommendLoaded(json == null ? null : JDJSON.parseObject(json.toString(), PDAdd2CarRecoEntity.class));
    }

    @Override
    public void onError(HttpError error) {
        view.onRecommendFailed();
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }
}

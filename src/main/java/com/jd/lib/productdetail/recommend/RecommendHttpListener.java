/*
 * Turns the network result of the recommendation request into a success or failure call on the
 * interactor's listener. The response is parsed by the interactor. A null entity counts as
 * failure, and so does a network error. Progress and start events are ignored.
 */
package com.jd.lib.productdetail.recommend;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.recommend.entity.RecommendEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RecommendHttpListener implements HttpGroup.OnAllListener {

    final RecommendInteractor interactor;

    RecommendHttpListener(RecommendInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        JDJSONObject object = httpResponse.getFastJsonObject();
        RecommendEntity entity = interactor.parseResponse(object);
        // With no listener set, the parsed result is simply dropped.
        if (interactor.listener != null) {
            if (entity == null) {
                interactor.listener.onFailure();
            } else {
                interactor.listener.onSuccess(entity);
            }
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        if (interactor.listener != null) {
            interactor.listener.onFailure();
        }
    }

    @Override
    public final void onProgress(int progress, int max) {

    }

    @Override
    public final void onStart() {

    }
}

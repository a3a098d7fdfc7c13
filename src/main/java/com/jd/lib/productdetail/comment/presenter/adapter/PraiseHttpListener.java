/*
 * Converts the like request's network outcome into a code string and posts a PraiseResultRunnable
 * through the adapter's activity, so CommentListAdapter.handlePraiseResult runs through
 * activity.post instead of inside the callback.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PraiseHttpListener implements HttpGroup.OnCommonListener {

    final PraiseLoginRunnable request;

    PraiseHttpListener(PraiseLoginRunnable request) {
        this.request = request;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject object = httpResponse == null ? null : httpResponse.getFastJsonObject();
        // Any missing piece collapses to "-1": a null response, no parsed JSON, or no code field;
        // onError uses the same value.
        post(object == null ? "-1" : object.optString("code", "-1"));
    }

    @Override
    public void onError(HttpError httpError) {
        post("-1");
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    private void post(String code) {
        request.adapter.activity.post(new PraiseResultRunnable(request, code));
    }
}

/*
 * Reduces a vote reply to a result code for a comment guid and hands it to the presenter. A
 * missing response, a missing code or a network error all become "-1", so the view always receives
 * a code, even on failure.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 点赞应答：code "0" 成功，"1" 已赞；结果回到主线程
 */
final class PubUsefulHttpListener implements HttpGroup.OnCommonListener {

    final CommentPhotoPresenter presenter;
    final String guid;

    PubUsefulHttpListener(CommentPhotoPresenter presenter, String guid) {
        this.presenter = presenter;
        this.guid = guid;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject object = httpResponse == null ? null : httpResponse.getFastJsonObject();
        String code = object == null ? "-1" : object.optString("code", "-1");
        // A new Handler is created for each reply; the main looper makes onPubUseful run on the UI
        // thread whichever thread delivered the reply.
        new Handler(Looper.getMainLooper()).post(new PubUsefulResultRunnable(presenter, code, guid));
    }

    @Override
    public void onError(HttpError httpError) {
        new Handler(Looper.getMainLooper()).post(new PubUsefulResultRunnable(presenter, "-1", guid));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

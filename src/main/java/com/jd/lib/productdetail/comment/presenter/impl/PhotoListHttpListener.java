/*
 * Passes the picture-page reply to CommentPhotoPresenter. A missing response becomes a null
 * object, which onPhotoList treats as a failure, and network errors go to onPhotoListError.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PhotoListHttpListener implements HttpGroup.OnCommonListener {

    final CommentPhotoPresenter presenter;

    PhotoListHttpListener(CommentPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        presenter.onPhotoList(httpResponse == null ? null : httpResponse.getFastJsonObject());
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.onPhotoListError();
    }

    /**
     * Nothing needs to be prepared before sending.
     */
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

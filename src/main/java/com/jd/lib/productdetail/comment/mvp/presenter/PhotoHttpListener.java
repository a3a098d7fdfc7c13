/*
 * Forwards network callbacks to CommentPhotoPresenter: a finished response passes its body string,
 * or null when the response is null, to onResult, and an error calls onError. onReady does
 * nothing.
 */
package com.jd.lib.productdetail.comment.mvp.presenter;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PhotoHttpListener implements HttpGroup.OnCommonListener {

    final CommentPhotoPresenter presenter;

    PhotoHttpListener(CommentPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        presenter.onResult(httpResponse == null ? null : httpResponse.getString());
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.onError();
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

/*
 * Routes network callbacks to CommentListPresenter and keeps the isLoadMore flag fixed when the
 * request was built. A finished response passes its body, or null when there is no response, to
 * onResult. An error calls onError, and onReady does nothing.
 */
package com.jd.lib.productdetail.comment.mvp.presenter;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CommentListHttpListener implements HttpGroup.OnCommonListener {

    final CommentListPresenter presenter;
    final boolean isLoadMore;

    CommentListHttpListener(CommentListPresenter presenter, boolean isLoadMore) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        presenter.onResult(isLoadMore, httpResponse == null ? null : httpResponse.getString());
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.onError(isLoadMore);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

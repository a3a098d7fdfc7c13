/*
 * Receives a comment-list network reply and passes it to CommentListPresenter. It carries the
 * request type, which picks the JSON parsing and the view callback, and the load-more flag, which
 * picks how progress and failure are shown. A missing response is forwarded as a null object, so
 * the presenter handles it like a failed reply.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CommentListHttpListener implements HttpGroup.OnCommonListener {

    /**
     * Type codes compared by CommentListPresenter.onResult and parseCommentData. TYPE_PICTURE
     * reads the image list, and TYPE_FOLD goes to the separate fold-comment callback.
     */
    static final int TYPE_LIST = 0;
    static final int TYPE_PICTURE = 1;
    static final int TYPE_FOLD = 2;

    final CommentListPresenter presenter;
    final boolean isLoadMore;
    final int type;

    CommentListHttpListener(CommentListPresenter presenter, boolean isLoadMore, int type) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
        this.type = type;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        presenter.onResult(type, isLoadMore, httpResponse == null ? null : httpResponse.getFastJsonObject());
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.onError(isLoadMore);
    }

    /**
     * Nothing needs to happen before the request goes out.
     */
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

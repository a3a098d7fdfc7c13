/*
 * Forwards network callbacks to CommentReplyPresenter with the two flags fixed when the request
 * was built: isLoadMore for paging, and isSubmit for a reply submission as against a list query. A
 * finished response passes its body, or null when the response is null, to onResult. An error
 * passes only the flags to onError, and onReady does nothing.
 */
package com.jd.lib.productdetail.comment.mvp.presenter;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ReplyHttpListener implements HttpGroup.OnCommonListener {

    final CommentReplyPresenter presenter;
    final boolean isLoadMore;
    final boolean isSubmit;

    ReplyHttpListener(CommentReplyPresenter presenter, boolean isLoadMore, boolean isSubmit) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
        this.isSubmit = isSubmit;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        presenter.onResult(isLoadMore, isSubmit, httpResponse == null ? null : httpResponse.getString());
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.onError(isLoadMore, isSubmit);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

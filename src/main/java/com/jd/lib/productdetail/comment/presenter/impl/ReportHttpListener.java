/*
 * Routes report-screen network replies by the type chosen when the request was built. Report
 * replies go to onReport and share replies go to onShareInfo; a missing response becomes a null
 * object for both. Errors of either type go to onError, which decides by type whether the view is
 * told.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ReportHttpListener implements HttpGroup.OnCommonListener {

    /**
     * Chosen by CommentReportPresenter when it builds the request. Any value other than
     * TYPE_REPORT goes to the share handler.
     */
    static final int TYPE_REPORT = 0;
    static final int TYPE_SHARE = 1;

    final CommentReportPresenter presenter;
    final int type;

    ReportHttpListener(CommentReportPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (type == TYPE_REPORT) {
            presenter.onReport(httpResponse == null ? null : httpResponse.getFastJsonObject());
        } else {
            presenter.onShareInfo(httpResponse == null ? null : httpResponse.getFastJsonObject());
        }
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.onError(type);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}

/*
 * Carries a like result code back to CommentListAdapter.handlePraiseResult together with the guid,
 * comment and like view stored on the original PraiseLoginRunnable.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

final class PraiseResultRunnable implements Runnable {

    final PraiseLoginRunnable request;
    final String code;

    PraiseResultRunnable(PraiseLoginRunnable request, String code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public void run() {
        CommentListAdapter.handlePraiseResult(request.adapter, request.guid, code, request.comment, request.likeView);
    }
}

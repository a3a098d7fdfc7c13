/*
 * Carries a vote result code and comment guid to CommentPhotoPresenter.onPubUseful when the
 * main-thread handler runs it.
 */
package com.jd.lib.productdetail.comment.presenter.impl;

final class PubUsefulResultRunnable implements Runnable {

    final CommentPhotoPresenter presenter;
    final String code;
    final String guid;

    PubUsefulResultRunnable(CommentPhotoPresenter presenter, String code, String guid) {
        this.presenter = presenter;
        this.code = code;
        this.guid = guid;
    }

    @Override
    public void run() {
        presenter.onPubUseful(code, guid);
    }
}

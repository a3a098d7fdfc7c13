package com.jd.lib.productdetail.comment;

final class ChangePicDelayedRunnable implements Runnable {

    final CommentListFragment fragment;

    ChangePicDelayedRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommentListFragment.updateChangePicPosition(fragment);
    }
}

package com.jd.lib.productdetail.comment;

import android.view.View;

final class ChangePicPositionRunnable implements Runnable {

    final CommentListFragment fragment;
    final View anchor;

    ChangePicPositionRunnable(CommentListFragment fragment, View anchor) {
        this.fragment = fragment;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        if (fragment.changPicLayout != null && anchor != null) {
            fragment.changPicLayout.setY(anchor.getBottom());
        }
    }
}

/*
 * Shows the fragment's picture-switch layout and selects its toggle when the picture tab is
 * active.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

final class ShowChangePicRunnable implements Runnable {

    final CommentListFragment fragment;

    ShowChangePicRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.changPicLayout != null) {
            fragment.changPicLayout.setVisibility(View.VISIBLE);
            // changPicView is used without a null check, so it must exist whenever changPicLayout
            // does.
            fragment.changPicView.setSelected(fragment.isPictureTab);
        }
    }
}

/*
 * Hides the comment list's loading bar with GONE, so it no longer takes layout space; does nothing
 * if the bar is null.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

final class HideProgressRunnable implements Runnable {

    final CommentListFragment fragment;

    HideProgressRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loadingBar != null) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}

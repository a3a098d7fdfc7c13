/*
 * Makes the fragment's loading bar visible, and does nothing if the bar has not been created.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

final class ShowProgressRunnable implements Runnable {

    final CommentListFragment fragment;

    ShowProgressRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loadingBar != null) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}

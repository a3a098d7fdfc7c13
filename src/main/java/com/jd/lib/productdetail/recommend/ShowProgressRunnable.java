/*
 * Shows the fragment's progress view when run, and does nothing once the fragment's destroyed flag
 * is set.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

final class ShowProgressRunnable implements Runnable {

    final RecommendFragment fragment;

    ShowProgressRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.progressView.setVisibility(View.VISIBLE);
        }
    }
}

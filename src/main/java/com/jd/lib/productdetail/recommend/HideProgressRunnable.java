/*
 * Hides the fragment's progress view when run, and does nothing once the fragment's destroyed flag
 * is set.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

final class HideProgressRunnable implements Runnable {

    final RecommendFragment fragment;

    HideProgressRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.progressView.setVisibility(View.GONE);
        }
    }
}

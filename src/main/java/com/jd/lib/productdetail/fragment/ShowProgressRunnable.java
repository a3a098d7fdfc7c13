package com.jd.lib.productdetail.fragment;

import android.view.View;

/**
 * Shows the recommend loading view and starts its animation if it is not already playing. It skips
 * the work when the fragment is destroyed or the view does not exist yet.
 */
final class ShowProgressRunnable implements Runnable {
    final PdInfoRecommendFragment fragment;

    ShowProgressRunnable(PdInfoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed && fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            if (!fragment.loadingView.isAnimating()) {
                fragment.loadingView.playAnimation();
            }
        }
    }
}

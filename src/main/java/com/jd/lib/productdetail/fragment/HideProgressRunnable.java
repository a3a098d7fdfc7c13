/*
 * Hides the recommend loading animation and stops it if it is still playing. It skips the work
 * when the fragment is destroyed or has no loading view yet.
 */
package com.jd.lib.productdetail.fragment;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final PdInfoRecommendFragment fragment;

    HideProgressRunnable(PdInfoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed && fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.loadingView.isAnimating()) {
                fragment.loadingView.cancelAnimation();
            }
        }
    }
}

/*
 * Task that hides the coudan layout and its arrow in the bottom bar. It acts only when the
 * activity is alive and the layout is currently visible.
 */
package com.jd.lib.productdetail;

import android.view.View;

final class HideCoudanLayoutRunnable implements Runnable {
    final ProductDetailActivity activity;

    HideCoudanLayoutRunnable(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void run() {
        if (!activity.mIsDestroy && activity.coudanLayout != null && activity.coudanLayout.getVisibility() == View.VISIBLE) {
            activity.coudanLayout.setVisibility(View.GONE);
            activity.mBottomHolder.setCoudanArrowVisibility(View.GONE);
        }
    }
}

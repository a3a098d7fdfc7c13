/*
 * Shows the photo grid and plays the fragment's entry animation on it if one is set; a null grid
 * makes it a no-op. Its body is the same as GridShowDelayedRunnable.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 宫格建好后显示
 */
final class GridShowRunnable implements Runnable {

    final CommentPhotoListFragment fragment;

    GridShowRunnable(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.gridView != null) {
            fragment.gridView.setVisibility(View.VISIBLE);
            if (fragment.animation != null) {
                fragment.gridView.startAnimation(fragment.animation);
            }
        }
    }
}

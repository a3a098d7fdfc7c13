/*
 * Attached to the tab layout's slide-down animation when flipping back. It makes the layout
 * visible before it moves, and it shows the tab indicator only after the slide ends.
 */
package com.jd.lib.productdetail.holder;

import android.animation.Animator;
import android.view.View;

final class FloorShowAnimatorListener implements Animator.AnimatorListener {
    final DetailFlipListener flipListener;
    FloorShowAnimatorListener(DetailFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flipListener.holder.titleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flipListener.holder.tabIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

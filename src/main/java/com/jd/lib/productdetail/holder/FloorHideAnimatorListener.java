/*
 * Attached to the tab layout's slide-up animation when entering the detail page. It hides the tab
 * indicator as soon as the slide starts and sets the whole layout to GONE once the slide ends.
 */
package com.jd.lib.productdetail.holder;

import android.animation.Animator;
import android.view.View;

final class FloorHideAnimatorListener implements Animator.AnimatorListener{
    final DetailFlipListener flipListener;
    FloorHideAnimatorListener(DetailFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flipListener.holder.tabIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flipListener.holder.titleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

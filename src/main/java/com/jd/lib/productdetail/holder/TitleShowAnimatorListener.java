package com.jd.lib.productdetail.holder;

import android.animation.Animator;
import android.view.View;

/**
 * The title text is made visible when its slide-up starts, so it is seen entering.
 */
final class TitleShowAnimatorListener implements Animator.AnimatorListener {
    final DetailFlipListener flipListener;

    TitleShowAnimatorListener(DetailFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flipListener.holder.titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

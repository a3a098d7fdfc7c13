/*
 * Attached to the title text's slide-down animation when flipping back from the detail page. Only
 * the end callback acts, setting the title to GONE once it has moved offset pixels down.
 */
package com.jd.lib.productdetail.holder;

import android.animation.Animator;
import android.view.View;

final class TitleHideAnimatorListener implements Animator.AnimatorListener{
    final DetailFlipListener flipListener;
    TitleHideAnimatorListener(DetailFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flipListener.holder.titleText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

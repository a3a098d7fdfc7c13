/*
 * When the scale-up animation ends, it starts the view's animatorSet, if there is one, to bring
 * the view back to its normal size.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 放大结束后回落到原大小
 */
final class ScaleDownListener extends AnimatorListenerAdapter {

    final GiveALikeView view;

    ScaleDownListener(GiveALikeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.animatorSet != null) {
            view.animatorSet.start();
        }
    }
}

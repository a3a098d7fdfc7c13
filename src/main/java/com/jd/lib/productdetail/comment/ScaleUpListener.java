/*
 * Chains two animations: when the animation it listens to ends, next starts. There is no null
 * check, so next must be non-null.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * 缩小结束后放大
 */
final class ScaleUpListener extends AnimatorListenerAdapter {

    final GiveALikeView view;
    final AnimatorSet next;

    ScaleUpListener(GiveALikeView view, AnimatorSet next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}

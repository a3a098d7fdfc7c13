/*
 * Chains two phases of the like animation: when the fade-out ends, it switches the image to its
 * checked state and starts the next animator set.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * 第一阶段淡出结束：切换为选中图标并开始缩小
 */
final class FadeOutListener extends AnimatorListenerAdapter {

    final GiveALikeView view;
    final AnimatorSet next;

    FadeOutListener(GiveALikeView view, AnimatorSet next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The checked state is set before next starts, so the following phase animates the new
        // icon.
        view.imageView.setChecked(true);
        next.start();
    }
}

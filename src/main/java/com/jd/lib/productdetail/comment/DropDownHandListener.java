/*
 * Chains the next guide step after the hand fades out. The next animator starts only while the
 * guide is visible, so hiding or tapping the guide ends the sequence.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 下滑引导：手淡出后回到起点
 */
final class DropDownHandListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;
    final Animator next;

    DropDownHandListener(DropDownViewGuide guide, Animator next) {
        this.guide = guide;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (guide.getVisibility() == View.VISIBLE) {
            next.start();
        }
    }
}

/*
 * After the hand slides to the bottom, starts the fade step, but only while the guide is visible,
 * so a dismissed guide does not animate again.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 下滑引导：手下滑到底后淡出
 */
final class DropDownTipListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;
    final Animator next;

    DropDownTipListener(DropDownViewGuide guide, Animator next) {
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

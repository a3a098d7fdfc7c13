/*
 * After the hand returns to its start point, starts the next step. Like the other chained
 * listeners, it does nothing once the guide is no longer visible.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 下滑引导：手回到起点后淡入
 */
final class DropDownHandResetListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;
    final Animator next;

    DropDownHandResetListener(DropDownViewGuide guide, Animator next) {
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

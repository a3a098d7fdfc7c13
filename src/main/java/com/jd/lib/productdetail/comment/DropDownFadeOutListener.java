/*
 * Chains the arrow's fade-in after its fade-out, starting the next animator only while the guide
 * is still visible, so hiding the guide stops the loop.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 箭头淡出后再淡入
 */
final class DropDownFadeOutListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;
    final Animator next;

    DropDownFadeOutListener(DropDownViewGuide guide, Animator next) {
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

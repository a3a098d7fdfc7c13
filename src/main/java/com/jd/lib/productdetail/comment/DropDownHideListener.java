/*
 * Hides the guide when its fade-out ends. Because the call is unconditional, a cancelled fade-out
 * also hides it, since cancelling also ends the animator.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 引导淡出后隐藏
 */
final class DropDownHideListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;

    DropDownHideListener(DropDownViewGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guide.setVisibility(View.GONE);
    }
}

/*
 * When the guide sequence starts, resets the round counter to 0 for the restart listener and
 * records the start time in milliseconds.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 下滑引导开始：从第一轮计数并记下开始时间
 */
final class DropDownSequenceListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;

    DropDownSequenceListener(DropDownViewGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        guide.state = 0;
        guide.timestamp = System.currentTimeMillis();
    }
}

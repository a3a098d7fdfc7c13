/*
 * Counts demo rounds in state. When a round ends, state 0 moves to 1 and the demo replays; any
 * later end sets state to 2 and starts the fade-out.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 手势演示一轮结束：共演示两轮，之后整体淡出
 */
final class DropDownRestartListener extends AnimatorListenerAdapter {

    final DropDownViewGuide guide;
    final Animator again;
    final Animator fadeOut;

    DropDownRestartListener(DropDownViewGuide guide, Animator again, Animator fadeOut) {
        this.guide = guide;
        this.again = again;
        this.fadeOut = fadeOut;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A guide hidden mid-demo neither replays nor fades out.
        if (guide.getVisibility() != View.VISIBLE) {
            return;
        }
        if (guide.state < 1) {
            guide.state++;
            again.start();
        } else {
            guide.state = 2;
            fadeOut.start();
        }
    }
}

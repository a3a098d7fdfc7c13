/*
 * Calls the like view's listener when the like animation ends; with no listener set, the end
 * passes silently.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 点赞动画结束：通知监听者
 */
final class LikeEndListener extends AnimatorListenerAdapter {

    final GiveALikeView view;

    LikeEndListener(GiveALikeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.listener != null) {
            view.listener.onAnimationEnd();
        }
    }
}

/*
 * Connects an Animator to a CommentFrameLayout by calling the layout listener's onSlideOut when
 * the animation ends; start, cancel and repeat events do nothing.
 */
package com.jd.lib.productdetail.holder;

import android.animation.Animator;

final class CommentAnimEndListener implements Animator.AnimatorListener {
    final CommentFrameLayout layout;

    CommentAnimEndListener(CommentFrameLayout layout) {
        this.layout = layout;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // The listener is read from the layout when the animation ends, so a listener set or
        // cleared while it runs is honoured, and a null one means nothing is notified.
        if (layout.listener != null) {
            layout.listener.onSlideOut();
        }
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so onSlideOut still fires for a
     * cancelled animation.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}

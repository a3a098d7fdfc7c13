/*
 * Forwards only the end of an animation to the add-to-cart recommendation view's finish handler;
 * start, cancel and repeat events are ignored.
 */
package com.jd.lib.productdetail.recommend;

import android.animation.Animator;

final class RecoViewAnimatorListener implements Animator.AnimatorListener{

    final PDAdd2CarPhoneRecoView view;

    RecoViewAnimatorListener(PDAdd2CarPhoneRecoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also reports an end after a cancel, so this runs in that case too.
        view.onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

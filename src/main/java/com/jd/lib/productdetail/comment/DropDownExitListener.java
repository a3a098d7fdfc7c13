/*
 * When the drop-down exit animation ends, finishes the activity hosting the pager; a context that
 * is not an Activity is left alone.
 */
package com.jd.lib.productdetail.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

/**
 * 下拉退出动画结束：关闭所在页面
 */
final class DropDownExitListener extends AnimatorListenerAdapter {

    final DropDownViewPager pager;

    DropDownExitListener(DropDownViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (pager.getContext() instanceof Activity) {
            Activity activity = (Activity) pager.getContext();
            activity.finish();
            // Zero resources remove the default close transition, since the exit animation has
            // already played.
            activity.overridePendingTransition(0, 0);
        }
    }
}

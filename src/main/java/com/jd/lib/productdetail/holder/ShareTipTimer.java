/*
 * Counts down five seconds, then dismisses the share tip popup if it is still showing and the
 * holder has not been destroyed.
 */
package com.jd.lib.productdetail.holder;

import android.os.CountDownTimer;

final class ShareTipTimer extends CountDownTimer {
    final ShareTipImageListener tipListener;

    ShareTipTimer(ShareTipImageListener tipListener) {
        // The total is 5000 ms with 1000 ms ticks. Only onFinish does any work; onTick is empty.
        super(5 * 1000, 1000);
        this.tipListener = tipListener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (tipListener.shareViewHolder.detached) return;
        if (tipListener.shareViewHolder.popupWindow != null && tipListener.shareViewHolder.popupWindow.isShowing()) {
            tipListener.shareViewHolder.popupWindow.dismiss();
        }
    }
}

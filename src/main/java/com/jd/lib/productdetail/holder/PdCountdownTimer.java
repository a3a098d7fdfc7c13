/*
 * Drives a countdown on the product page. It forwards each tick, together with its timer key, and
 * the finish to static DetailHolder handlers, and skips both once the page is destroyed.
 */
package com.jd.lib.productdetail.holder;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class PdCountdownTimer extends MyCountdownTimer {

    final String timerKey;
    final DetailHolder holder;

    /**
     * timerKey is passed back on every tick, so the holder can tell which countdown is updating.
     */
    PdCountdownTimer(DetailHolder holder, long millisInFuture, String timerKey) {
        super(millisInFuture, 1000L, 10010);
        this.holder = holder;
        this.timerKey = timerKey;
    }


    public final void onTick(long millisUntilFinished, int id) {
        if (!holder.destroyed) {
            DetailHolder.updateCountdown(holder, timerKey, millisUntilFinished);
        }
    }

    public final void onFinish(int id) {
        if (!holder.destroyed) {
            DetailHolder.onCountdownFinish(holder);
        }
    }

}

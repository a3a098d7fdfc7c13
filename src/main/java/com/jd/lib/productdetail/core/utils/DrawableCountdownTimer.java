/*
 * Timer that ticks once a second and writes the remaining time into the owning
 * CountdownController's drawable. When it finishes, it notifies the controller's listener and
 * cancels the controller's timer.
 */
package com.jd.lib.productdetail.core.utils;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class DrawableCountdownTimer extends MyCountdownTimer {
    final CountdownController owner;

    DrawableCountdownTimer(CountdownController owner, long millisInFuture, int delay) {
        super(millisInFuture, 1000L, delay);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished, int delay) {
        // Elements 1, 2 and 3 are read as hours, minutes and seconds. A null result skips the tick
        // without redrawing.
        long[] time = ProductDetailUtils.splitTime(millisUntilFinished);
        if (null != time) {
            String temphh = time[1] + "";

            String tempmm = time[2] + "";
            String tempss = time[3] + "";
            // Hours stay unpadded, while minutes and seconds get a leading zero, so 5 minutes 7
            // seconds shows "05" and "07".
            temphh = temphh.length() <= 1 ? "" + temphh : temphh;
            tempmm = tempmm.length() <= 1 ? "0" + tempmm : tempmm;
            tempss = tempss.length() <= 1 ? "0" + tempss : tempss;

            this.owner.drawable.setHours(temphh);
            this.owner.drawable.setMinutes(tempmm);
            this.owner.drawable.setSeconds(tempss);
            this.owner.drawable.invalidateSelf();
        }
    }

    @Override
    public void onFinish(int delay) {
        if (this.owner.finishListener != null) {
            this.owner.finishListener.onFinished();
        }

        this.owner.timer.cancel(delay);
    }
}

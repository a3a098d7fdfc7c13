/*
 * A countdown that ticks every 1000 ms and drives the top floor's day label and hour-minute-second
 * view. When it ends, it sends the page a refresh-product event and clears the floor's timer. Both
 * callbacks check mIsDestroy first, so ticks after teardown touch no views.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 顶部氛围条的秒杀倒计时：每秒刷新天数和时分秒，结束时请页面刷新商品
 */
class MiaoshaCountDownTimer extends MyCountdownTimer {
    final PDTopFloor floor;

    MiaoshaCountDownTimer(PDTopFloor floor, long millisInFuture, int what) {
        // The 1000L interval gives one onTick per second, and what is passed through unchanged to
        // both callbacks.
        super(millisInFuture, 1000L, what);
        this.floor = floor;
    }

    @Override
    public void onTick(long millisUntilFinished, int what) {
        if (floor.mIsDestroy) {
            return;
        }
        // An exception from splitting the time or setting views is caught and logged only when
        // Log.D is on, so it never leaves onTick.
        try {
            long[] times = ProductDetailUtils.splitCountdownTime(millisUntilFinished);
            // Slot 0 is the day count, hidden at zero; slots 1 to 3 are hours, minutes, seconds.
            if (times[0] > 0) {
                floor.mDayText.setText(times[0] + floor.mContext.getResources().getString(R.string.lib_pd_waiting_day));
                floor.mDayText.setVisibility(View.VISIBLE);
            } else {
                floor.mDayText.setVisibility(View.GONE);
            }
            floor.mTimeView.setVisibility(View.VISIBLE);
            floor.showTimer(new long[]{times[1], times[2], times[3]});
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }

    @Override
    public void onFinish(int what) {
        if (floor.mIsDestroy) {
            return;
        }
        floor.mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
        // The timer is cleared only after the refresh event has been sent.
        floor.clearTimer();
    }
}

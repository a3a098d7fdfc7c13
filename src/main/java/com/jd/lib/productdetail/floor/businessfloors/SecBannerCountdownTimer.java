/*
 * Drives the banner countdown with one tick per 1000 ms. Each tick splits the remaining time into
 * four parts: part 0 feeds the day label and parts 1 to 3 go to the floor's showTimer. When the
 * countdown finishes, the timer sends a refresh-product event and clears the floor's timer.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class SecBannerCountdownTimer extends MyCountdownTimer {
    final BusinessSecBannerFloor floor;

    SecBannerCountdownTimer(BusinessSecBannerFloor brandEntity, long millisInFuture, int timeRequest) {
        super(millisInFuture, 1000, timeRequest);
        this.floor = brandEntity;
    }

    @Override
    public void onTick(long millisUntilFinished, int timeRequest) {

        try {
            long[] times = ProductDetailUtils.splitCountdownTime(millisUntilFinished);

            // The day label shows only when part 0 is positive; a value of 2 shows "2" followed by
            // the day string, and 0 hides the label.
            if (times[0] > 0) {
                String text = floor.mContext.getResources().getString(R.string.lib_pd_waiting_day);
                floor.mDayText.setText(times[0] + text);
                floor.mDayText.setVisibility(View.VISIBLE);
            } else {
                floor.mDayText.setVisibility(View.GONE);
            }
            long[] goneTimes = new long[]{times[1], times[2], times[3]};

            floor.mTimeView.setVisibility(View.VISIBLE);
            floor.showTimer(goneTimes);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }

    @Override
    public void onFinish(int timeRequest) {
        // A destroyed floor ignores the finish, so it neither sends the refresh event nor clears
        // the timer.
        if (!floor.mIsDestroy) {
            floor.mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
            floor.clearTimer();
        }
    }
}

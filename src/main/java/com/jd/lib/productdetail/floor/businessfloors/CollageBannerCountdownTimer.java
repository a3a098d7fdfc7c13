/*
 * Runs the collage banner countdown. Each tick shows a day count when at least one day remains and
 * passes the remaining three time parts to the floor's timer view. On finish it asks the detail
 * page to refresh the product and clears the timer.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class CollageBannerCountdownTimer extends MyCountdownTimer {

    final BusinessCollageBannerFloor floor;

    CollageBannerCountdownTimer(BusinessCollageBannerFloor floor, long millisInFuture, int intervalInFuture) {
        // Ticks every 1000 ms; intervalInFuture is forwarded to MyCountdownTimer as its third
        // argument.
        super(millisInFuture, 1000L, intervalInFuture);
        this.floor = floor;
    }

    @Override
    public void onTick(long millisUntilFinished, int who) {
        try {
            long[] ts = ProductDetailUtils.splitCountdownTime(millisUntilFinished);
            // ts[0] is the day part shown with the day string. For example, a value of 2 shows "2"
            // followed by that string, while 0 hides the day text.
            if(ts[0] > 0) {
                String day = floor.mContext.getResources().getString(R.string.lib_pd_waiting_day);
                String dayTime = ts[0] + day;
                floor.mDayText.setText(dayTime);
                floor.mDayText.setVisibility(View.VISIBLE);
            } else {
                floor.mDayText.setVisibility(View.GONE);
            }

            // Only the three parts after the day are handed to showTimer.
            long[] ts2 = new long[]{ts[1], ts[2], ts[3]};
            floor.mTimeView.setVisibility(View.VISIBLE);
            floor.showTimer(ts2);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }

    @Override
    public void onFinish(int who) {
        if (floor.mIsDestroy) {
            return;
        }
        // The refresh event is sent before clearTimer, and only while the floor is not destroyed.
        floor.mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct");
        floor.clearTimer();
    }
}

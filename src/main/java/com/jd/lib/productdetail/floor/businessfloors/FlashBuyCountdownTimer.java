/*
 * Drives the flash-buy banner countdown. Each tick splits the remaining time and shows the days
 * and the remaining parts on the floor's views. The finish call asks the detail page to refresh
 * the product and then clears the floor's timer.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 闪购倒计时工具类
 */
final class FlashBuyCountdownTimer extends MyCountdownTimer {
    final BusinessFlashBuyBannerFloor floor;

    FlashBuyCountdownTimer(BusinessFlashBuyBannerFloor floor, long millisInFuture, int index) {
        super(millisInFuture, 1000, index);
        this.floor = floor;
    }

    public final void onTick(long millisUntilFinished, int index) {
        try {
            // counts[0] feeds the day label; for example, 2 becomes "2" followed by the day
            // string, and zero hides the label. counts[1] to counts[3] go to showTimer.
            long[] counts = ProductDetailUtils.splitCountdown(millisUntilFinished);
            String day = "";
            if (counts[0] > 0) {
                day = floor.mContext.getResources().getString(R.string.lib_pd_waiting_day);
                day = counts[0] + day;
                floor.mDayText.setText(day);
                floor.mDayText.setVisibility(View.VISIBLE);
            } else {
                floor.mDayText.setVisibility(View.GONE);
            }
            long[] date = {counts[1], counts[2], counts[3]};
            floor.mTimeView.setVisibility(View.VISIBLE);
            floor.showTimer(date);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("exception", e.getMessage());
            }
        }
    }

    public final void onFinish(int index) {
        // A destroyed floor skips both the refresh event and clearing the timer.
        if (!floor.mIsDestroy) {
            floor.mDetailManager.sendEvent("pd_ProductDetailActivity",
                    "pd_PDTopViewrefreshProduct");
            floor.clearTimer();
        }
    }
}

/*
 * Countdown listener that keeps the floor's timer display in step. On each tick it redraws the
 * time parts and shows the countdown view only while floor.isLow24Hour accepts the remaining
 * milliseconds. On finish it sets the display to 00:00:00, hides the view and posts a miaosha
 * refresh event through the event manager for the floor's key.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.MiaoShaTimerUtil;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

class TimerCallback implements MiaoShaTimerUtil.CountdownListener {
    final PDInformationFloor floor;

    TimerCallback(PDInformationFloor floor) {
        this.floor = floor;
    }

    @Override
    public boolean finish(MyCountdownTimer myTimer, long startMs, int miaoshaType) {
        floor.dateDrawable.setHours("00");
        floor.dateDrawable.setMinutes("00");
        floor.dateDrawable.setSeconds("00");
        floor.mCountDownView.setVisibility(View.GONE);
        PDEventManager.getInstance(floor.mManagerKey).post("pd_ProductDetailActivity", "pd_pdinfomationview_refresh_miaosha_detail");
        return false;
    }

    @Override
    public void changed(MyCountdownTimer countdownTimer, long millisUntilFinished, long[] fromat, int miaoshaType) {
        // The formatted time parts from the timer go straight to the floor for drawing.
        floor.showTimer(fromat);
        if (floor.isLow24Hour(millisUntilFinished)) {
            floor.mCountDownView.setVisibility(View.VISIBLE);
        } else {
            floor.mCountDownView.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives the change-skin floor's countdown. Each tick splits the remaining time and passes it to
 * showTimer. On finish the timer sets all three digit groups to "00", hides the time layout and
 * posts a page-refresh event that carries the floor's SKU under "key".
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

final class ChangeSkinCountdownTimer extends MyCountdownTimer {

    final BusinessChangeSkinFloor floor;

    ChangeSkinCountdownTimer(BusinessChangeSkinFloor floor, long millisecond) {
        // Ticks every 1000 ms; the third argument, 100000, is passed to MyCountdownTimer
        // unchanged.
        super(millisecond, 1000L, 100000);
        this.floor = floor;
    }

    @Override
    public void onTick(long millisUntilFinished, int who) {
        // Both ticks and the finish step are ignored once the floor is destroyed.
        if (!floor.mIsDestroy) {
            long[] ts = ProductDetailUtils.splitCountdownTime(millisUntilFinished);
            floor.showTimer(ts);
        }
    }

    @Override
    public void onFinish(int who) {
        if (!floor.mIsDestroy) {
            floor.dateDrawable.setFirstText("00");
            floor.dateDrawable.setSecondText("00");
            floor.dateDrawable.setThirdText("00");
            if (floor.mTimeLayout != null) {
                floor.mTimeLayout.setVisibility(View.GONE);
            }

            Bundle bundle = new Bundle();
            bundle.putString("key", floor.mSkuid);
            floor.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, floor.getManagerKey()));
        }
    }

}

/*
 * Drives the outer view's countdown widget and date drawable from countdown callbacks. Each tick
 * renders the remaining times and shows the widget only while isLow24Hour accepts the total. On
 * finish it resets the drawable to 00:00:00, hides the widget and posts a refresh event through
 * the event manager keyed by mManagerKey.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

import com.jd.lib.productdetail.core.utils.PDCountdownHelper;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

class PDInformationViewCountDownListener implements PDCountdownHelper.CountdownListener {

    final PDInformationView outer;

    PDInformationViewCountDownListener(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public boolean finish(MyCountdownTimer timer, long totalTimes, int interval) {
        outer.dateDrawable.setHour("00");
        outer.dateDrawable.setMinute("00");
        outer.dateDrawable.setSecond("00");
        outer.mCountDownView.setVisibility(View.GONE);
        PDEventManager.getInstance(outer.mManagerKey).postEvent("pd_ProductDetailActivity", "pd_pdinfomationview_refresh_miaosha_detail");
        return false;
    }

    @Override
    public void changed(MyCountdownTimer timer, long totalTimes, long[] times, int interval) {
        outer.showTimer(times);
        // Visibility is checked again on every tick, so the widget appears on the first tick whose
        // total passes isLow24Hour.
        if (outer.isLow24Hour(totalTimes)) {
            outer.mCountDownView.setVisibility(View.VISIBLE);
        } else {
            outer.mCountDownView.setVisibility(View.GONE);
        }
    }

}

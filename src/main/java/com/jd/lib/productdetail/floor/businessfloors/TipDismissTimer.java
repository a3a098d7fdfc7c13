/*
 * Countdown that dismisses the rotate tip popup after 4 seconds, unless the floor is destroyed or
 * the popup is already closed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

final class TipDismissTimer extends CountDownTimer {
    final BusinessTopImageFloor floor;
    final PopupWindow window;

    TipDismissTimer(BusinessTopImageFloor floor, PopupWindow window) {
        // The countdown runs for 4000 ms with a 10 ms tick interval. onTick does nothing, so only
        // onFinish has an effect.
        super(4000, 10);
        this.floor = floor;
        this.window = window;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Checking isShowing avoids dismissing a popup that the user or other code has already
        // closed.
        if (!floor.mIsDestroy && window.isShowing()) {
            window.dismiss();
        }
    }
}

/*
 * Times the customer-service tip popup over 12 seconds with 1-second ticks. It shows the popup at
 * the 7-second mark, records the shown state in shared preferences and dismisses the popup at the
 * end if it is still showing.
 */
package com.jd.lib.productdetail.holder;

import android.os.CountDownTimer;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.CommonBase;

final class TipPopupTimer extends CountDownTimer {

    final TipPopupImageListener owner;

    TipPopupTimer(TipPopupImageListener owner) {
        super(12000L, 1000L);
        this.owner = owner;
    }

    public final void onFinish() {
        // The isShowing check skips the dismiss when the popup never appeared, for example because
        // the page was destroyed before the 7-second mark.
        if (!owner.holder.destroyed && owner.holder.ddTipsPopup != null && owner.holder.ddTipsPopup.isShowing()) {
            owner.holder.ddTipsPopup.dismiss();
        }
    }

    public final void onTick(long j) {
        // show the tip once, when 7 seconds remain
        if (!owner.holder.destroyed && j / 1000 == 7) {
            // The popup is placed 14dp left of the service button's left edge and 34dp above the
            // root view's top.
            owner.holder.ddTipsPopup.showAtLocation(owner.holder.rootView, 51, owner.holder.dongdongLayout.getLeft() - ProductDetailUtils.dp2px(14.0F), owner.holder.rootView.getTop() - ProductDetailUtils.dp2px(34.0F));
            // The preference is cleared only when the popup is actually shown.
            CommonBase.getJdSharedPreferences().edit().putBoolean("first_start_pd_dd_tips", false).apply();
        }
    }

}

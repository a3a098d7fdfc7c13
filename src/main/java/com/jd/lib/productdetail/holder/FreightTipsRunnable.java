/*
 * Opens the freight tips link once the login helper runs this after the freight guide button is
 * tapped.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class FreightTipsRunnable implements Runnable {

    final ActionClickListener listener;

    FreightTipsRunnable(ActionClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // The entity is checked again because this runs after the click handler, and it may be
        // null by then.
        if (listener.holder.productInfo.mPlusFreightEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(listener.holder.productInfo.mPlusFreightEntity.tipsBtnLink)) {
            return;
        }
        JumpUtils.openUrl(listener.holder.context, null, listener.holder.productInfo.mPlusFreightEntity.tipsBtnLink);
    }

}

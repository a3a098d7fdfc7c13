/*
 * Opens the floor's plus entity URL when mPlusEntity is set, and does nothing otherwise.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class PlusMemberLoginAction implements Runnable {
    final PDPlusMemberFloor floor;

    PlusMemberLoginAction(PDPlusMemberFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.mPlusEntity != null) {
            // Passes a null second argument, as the other jump handlers here do.
            JumpUtils.openUrl(floor.mContext, null, floor.mPlusEntity.url);
        }
    }
}

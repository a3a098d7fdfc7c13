/*
 * When run, opens the url of the price floor product's plus entity in the floor's context.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class PlusLinkRunnable implements Runnable {
    final JXPriceFloor floor;

    PlusLinkRunnable(JXPriceFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        // Only the plus entity is null-checked, so the floor's product must already be set when
        // this runs.
        if (floor.mProduct.mPlusEntity != null) {
            JumpUtils.openUrl(floor.mContext, null, floor.mProduct.mPlusEntity.url);
        }
    }
}

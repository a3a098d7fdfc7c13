/*
 * Runs a haggle tap in a fixed order: it opens the haggle URL held by the owning click listener's
 * floor, then registers that floor for the haggle price broadcast action.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class HaggleBroadcastRunnable implements Runnable {
    final HaggleClickListener owner;

    HaggleBroadcastRunnable(HaggleClickListener ownerIn) {
        this.owner = ownerIn;
    }

    @Override
    public final void run() {
        // Both owner.floor and its mHaggleEntity are read without checks, so they must be set
        // before this runs.
        JumpUtils.openUrl(owner.floor.mContext, null, owner.floor.mHaggleEntity.haggleUrl);
        owner.floor.registerBroadcastReceiver("com.weltetia.productActivity.INTENT_ACTION_HAGGALE_PRICE");
    }
}

/*
 * Lets the top-image floor move left again and posts a jump-to-detail event keyed by the floor's
 * manage key.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.event.PDEvent;

final class JumpDetailRunnable implements Runnable {
    final BusinessTopImageFloor floor;

    JumpDetailRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (!floor.mIsDestroy) {
            // The flag is set before the event is posted, so code that handles the event already
            // sees mCanLeft as true.
            floor.mCanLeft = true;
            // The payload is the literal string "null", not a null reference.
            floor.getEventBus().post(new PDEvent("pd_action_event_jump_detail", "null", floor.mFloorData.mManageKey));
        }
    }
}

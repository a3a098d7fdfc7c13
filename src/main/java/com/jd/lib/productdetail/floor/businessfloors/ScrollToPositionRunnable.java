/*
 * Scrolls the thumbnail list in two steps. It first jumps the RecyclerView to a position, then, if
 * checkNeedMove asks for it, posts a second runnable that centres that item.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.sdk.platform.floor.BaseFloor;

final class ScrollToPositionRunnable extends BaseFloor.FloorRunnable {
    final BusinessSmallImageChangeFloor floor;
    final int position;
    final int offset;

    ScrollToPositionRunnable(BusinessSmallImageChangeFloor floor, int position, int offset) {
        super(floor);
        this.floor = floor;
        this.position = position;
        this.offset = offset;
    }

    @Override
    protected final void runs() {

        floor.mRecyclerView.scrollToPosition(position);

        // Centring is posted instead of done here, so it runs after the jump has been applied, and
        // only when checkNeedMove approves this position and offset.
        if (floor.checkNeedMove(position, offset)) {
            floor.post(new ScrollToCenterRunnable(this));
        }
    }
}

/*
 * Scrolls the thumbnail floor to centre the position held by its parent ScrollToPositionRunnable,
 * unless the floor has been destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class ScrollToCenterRunnable implements Runnable {
    final ScrollToPositionRunnable parent;

    ScrollToCenterRunnable(ScrollToPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {

        if (!parent.floor.mIsDestroy) {
            // This reads the position from the parent runnable, so both steps act on the same
            // item.
            parent.floor.scrollToCenter(parent.position);
        }
    }
}

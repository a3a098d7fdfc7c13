/*
 * Prepares the top video player view unless the floor has been destroyed first.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class PreparePlayerRunnable implements Runnable {
    final BusinessTopImageFloor floor;

    PreparePlayerRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {

        if (!floor.mIsDestroy) {
            // This passes true, while the master-video click path calls preparePlayerView with
            // false.
            floor.preparePlayerView(true);
        }
    }
}

/*
 * Stops the top video player unless the floor has been destroyed.
 */
package com.jd.lib.productdetail.floor.businessfloors;

final class StopVideoRunnable implements Runnable {
    final BusinessTopImageFloor floor;

    StopVideoRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (!floor.mIsDestroy) {
            // This passes false, while closing the small window without autoplay in
            // VideoPlayerCallback calls stopPlayer with true.
            floor.mTopVideoPlayerComponent.stopPlayer(false);
        }
    }
}

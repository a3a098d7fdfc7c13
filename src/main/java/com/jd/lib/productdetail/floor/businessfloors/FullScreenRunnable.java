/*
 * Puts the top player's floating container into activity full screen, unless the floor has been
 * destroyed by the time this runnable runs.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.common.videoplayer.VideoPlayerUtils;

final class FullScreenRunnable implements Runnable {

    final BusinessTopImageFloor floor;

    FullScreenRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {

        if (!floor.mIsDestroy) {
            // Unlike FullScreenVideoRunnable, this only switches the container to full screen. It
            // does not show the player and posts no event.
            VideoPlayerUtils.setActivityFullScreen(floor.getTopPlayerFloatContainer());
        }
    }
}

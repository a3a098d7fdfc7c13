/*
 * Enters full screen when the top video player asks for it, but only while the player is in mode
 * 2.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageVideoFloor;

final class VideoEnterCallback implements TopImageVideoFloor.OnEnterFullScreenListener {
    final BusinessTopImageFloor floor;

    VideoEnterCallback(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onEnterFullScreen() {
        // Mode 2 is the same mode that onSmallWindowClose in VideoPlayerCallback requires.
        // Requests in any other mode are ignored.
        if (floor.mTopVideoPlayerComponent.getPlayerMode() == 2) {
            floor.enterFullScreen();
        }
    }
}

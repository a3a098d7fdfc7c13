/*
 * Forwards the video player's control-bar show and hide callbacks to the floor's ctrlViewListener,
 * which must already be set when the player calls back.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.common.videoplayer.IVideoPlayerCtrlViewListener;

final class PlayerCtrlViewListener implements IVideoPlayerCtrlViewListener {
    final TopImageVideoFloor floor;

    PlayerCtrlViewListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final void show() {
        this.floor.ctrlViewListener.onShow();
    }

    public final void hide() {
        this.floor.ctrlViewListener.onHide();
    }
}

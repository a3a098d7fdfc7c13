/*
 * Player control callbacks for the floor: close forwards to videoActionListener.onClose, which
 * must be set, while dialogClose is ignored.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.common.videoplayer.IViewPlayerControl;

final class ViewPlayerControlListener implements IViewPlayerControl {
    final TopImageVideoFloor floor;

    ViewPlayerControlListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final void dialogClose() {
    }

    public final void close() {
        this.floor.videoActionListener.onClose();
    }
}

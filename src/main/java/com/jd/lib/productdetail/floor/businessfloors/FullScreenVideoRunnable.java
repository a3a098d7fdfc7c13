/*
 * Switches the top video to full-screen playback in three ordered steps: it makes the floating
 * container full screen, shows the full-screen player, then posts an event so the back key is
 * intercepted.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.weltetia.common.videoplayer.VideoPlayerUtils;

final class FullScreenVideoRunnable implements Runnable {
    final BusinessTopImageFloor floor;

    FullScreenVideoRunnable(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        // The whole sequence is skipped once the floor is destroyed, so no event is posted for a
        // dead floor.
        if (!floor.mIsDestroy) {
            // 显示 全屏
            VideoPlayerUtils.setActivityFullScreen(floor.getTopPlayerFloatContainer());

            // The player is shown only after the container is full screen, so it opens in the
            // enlarged layout.
            floor.showFullScreenVideoPlayer();

            // 通知上层 拦截返回键事件
            floor.getEventBus().post(new PDEvent("action_event_intercept_keyback_event", true, floor.mFloorData.mManageKey));
        }
    }
}

/*
 * Handles close and full-screen toggle events from the top video player. Each close callback acts
 * only when the player is in the mode that matches it: 1 for top close, 2 for small-window close
 * and 3 for full-screen close. The toggle callback enters or quits full screen based on the
 * current orientation.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageVideoFloor;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class VideoPlayerCallback implements TopImageVideoFloor.OnPlayerCloseListener {
    final BusinessTopImageFloor floor;

    VideoPlayerCallback(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onTopClose() {
        // A top-close event that arrives in another mode, or after destroy, is ignored.
        if (!floor.mIsDestroy && floor.mTopVideoPlayerComponent.getPlayerMode() == 1) {
            floor.closeTopVideoPlayer();
        }
    }

    @Override
    public final void onSmallWindowClose() {
        if (!floor.mIsDestroy && floor.mTopVideoPlayerComponent.getPlayerMode() == 2) {
            // An autoplaying video is closed completely. Otherwise the default player comes back,
            // and the stream is stopped with true.
            if (floor.mTopVideoPlayerComponent.isAutoPlay()) {
                floor.closeTopVideoPlayer();
            } else {
                // The default player is shown before stopping, so the view is swapped back first.
                floor.showDefaultVideoPlayer();
                floor.mTopVideoPlayerComponent.stopPlayer(true);
            }
            // 小窗关闭时 mta
            if (floor.mMtaEntity != null) {
                // The small-window close is reported in both branches, but only when analytics
                // data exists.
                ProductDetailUtils.sendClickData("Productdetail_MainPicVideoSMClose", floor.mMtaEntity.skuId);
            }
        }
    }

    @Override
    public final void onFullScreenClose() {
        if (!floor.mIsDestroy && floor.mTopVideoPlayerComponent.getPlayerMode() == 3) {
            floor.quitFullScreen();
        }
    }

    @Override
    public final void onFullScreenToggle(boolean isLandScape) {
        // Landscape means full screen is active, so the toggle quits it. Portrait enters full
        // screen. Unlike the close callbacks, this has no destroy or mode check.
        if (isLandScape) {
            floor.quitFullScreen();
        } else {
            floor.enterFullScreen();
            // 全屏播放的 mta
            if (floor.mMtaEntity != null) {
                // Only entering full screen is reported, not quitting it.
                ProductDetailUtils.sendClickData("Productdetail_MainPicVideoFullPlay", floor.mMtaEntity.skuId);
            }
        }
    }
}

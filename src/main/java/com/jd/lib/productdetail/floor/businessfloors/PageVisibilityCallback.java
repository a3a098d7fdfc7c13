/*
 * Reacts to video progress events for the top-image floor. On the first frame and on completion it
 * hides the page-number indicator and keeps the player's full-screen-playing state in step. It
 * only acts while the floor is alive and showing page 0.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.floor.floors.topimagefloor.TopImageVideoFloor;

final class PageVisibilityCallback implements TopImageVideoFloor.OnPlayProgressListener {
    final BusinessTopImageFloor floor;

    PageVisibilityCallback(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onFirstFrame() {
        // Events that arrive while another page is shown, or after destroy, are ignored.
        if (!floor.mIsDestroy && floor.mCurrentPage == 0) {
            // For an autoplaying video the page number stays visible when the first frame arrives.
            // Otherwise it is hidden.
            if (!floor.mTopVideoPlayerComponent.isAutoPlay()) {
                floor.setPageNoVisible(View.GONE);
            }
            // 全屏播放 只在全屏时控制pageVisibility;
            if (floor.mTopVideoPlayerComponent.getPlayerMode() == 3) {
                // Mode 3 is the same mode that onFullScreenClose in VideoPlayerCallback requires.
                // The playing flag is set only in that mode.
                floor.mTopVideoPlayerComponent.setFullScreenPlaying(true);
            }
        }
    }

    @Override
    public void onComplete() {
        if (!floor.mIsDestroy && floor.mCurrentPage == 0) {
            // Unlike onFirstFrame, completion hides the page number whether or not the video
            // autoplays.
            floor.setPageNoVisible(View.GONE);
            // 全屏播放 只在全屏时控制pageVisibility
            if (floor.mTopVideoPlayerComponent.getPlayerMode() == 3) {
                // This clears the flag that onFirstFrame set in the same mode.
                floor.mTopVideoPlayerComponent.setFullScreenPlaying(false);
            }
        }
    }
}

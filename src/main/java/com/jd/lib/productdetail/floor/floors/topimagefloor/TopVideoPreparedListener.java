/*
 * Once the VideoView is prepared and the floor is not destroyed, records the first frame on the
 * floor, which then notifies the page-visibility callback.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.media.MediaPlayer;

/**
 * 视频准备好：首帧可见
 */
final class TopVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final TopImageVideoFloor floor;

    TopVideoPreparedListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!floor.destroyed) {
            floor.onFirstFrame();
        }
    }
}

/*
 * On completion, unless the floor is destroyed, resets the play state, clears the selected tag,
 * then shows the controls without auto-hide and notifies the trailer listener.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.media.MediaPlayer;

/**
 * 视频播放完成
 */
final class TopVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final TopImageVideoFloor floor;

    TopVideoCompletionListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!floor.destroyed) {
            floor.onVideoCompleted();
            floor.completionListener.onCompletion();
            floor.showTrailer();
        }
    }
}

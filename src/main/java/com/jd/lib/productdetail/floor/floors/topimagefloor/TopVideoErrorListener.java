/*
 * On a playback error, unless the floor is destroyed, asks the host to close the player through
 * the exposure callback's onClose.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.media.MediaPlayer;

/**
 * 视频出错：关闭播放器，回到主图
 */
final class TopVideoErrorListener implements MediaPlayer.OnErrorListener {
    final TopImageVideoFloor floor;

    TopVideoErrorListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!floor.destroyed && floor.expoCallback != null) {
            floor.expoCallback.onClose();
        }
        // Returning true marks the error as handled, so the VideoView shows no error dialog and
        // the completion listener is not called.
        return true;
    }
}

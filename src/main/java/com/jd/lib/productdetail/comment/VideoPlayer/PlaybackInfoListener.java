/*
 * Hides the cover and refreshes the play button once the first video frame renders; all other info
 * codes are ignored.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 首帧渲染后隐藏封面
 */
final class PlaybackInfoListener implements MediaPlayer.OnInfoListener {

    final VideoPlayer player;

    PlaybackInfoListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            player.coverView.setVisibility(View.GONE);
            player.updatePlayButton();
        }
        // Returning false reports the info as not handled, as MediaPlayer.OnInfoListener defines.
        return false;
    }
}

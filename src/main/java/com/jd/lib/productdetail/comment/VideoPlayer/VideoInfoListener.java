/*
 * Hides the player's cover once the media player reports that video rendering has started;
 * startPlay() installs this listener on API 16 and above.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.media.MediaPlayer;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    private final ItemVideoPlayer player;

    VideoInfoListener(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            player.setCoverVisible(false);
        }
        return true;
    }
}

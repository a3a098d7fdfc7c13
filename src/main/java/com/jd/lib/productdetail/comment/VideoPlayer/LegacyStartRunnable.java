/*
 * Fallback for the first-frame callback: when run, it hides the cover image and refreshes the play
 * button, the same steps PlaybackInfoListener takes.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.view.View;

/**
 * 低版本没有首帧回调，开始播放100ms后隐藏封面
 */
final class LegacyStartRunnable implements Runnable {

    final VideoPlayer player;

    LegacyStartRunnable(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.coverView.setVisibility(View.GONE);
        player.updatePlayButton();
    }
}

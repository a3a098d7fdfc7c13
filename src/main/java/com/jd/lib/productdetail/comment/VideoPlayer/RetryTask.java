/*
 * Runs on the player's handler after RetryThread waits. With a network it toggles playback and
 * starts the progress loop through message 2; without one it shows the network error again.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 重试：有网时继续播放，否则仍显示网络异常
 */
final class RetryTask implements Runnable {

    final VideoPlayer player;

    RetryTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (NetUtils.isNetworkAvailable()) {
            player.togglePlayPause();
            player.handler.sendEmptyMessage(2);
        } else {
            player.showNetError();
        }
    }
}

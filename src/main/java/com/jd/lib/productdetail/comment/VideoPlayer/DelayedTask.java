/*
 * Runnable that hides the player's control bar, the same job that handler message 1 does.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

/**
 * 延时隐藏控制栏
 */
final class DelayedTask implements Runnable {

    final VideoPlayer player;

    DelayedTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.hideControls();
    }
}

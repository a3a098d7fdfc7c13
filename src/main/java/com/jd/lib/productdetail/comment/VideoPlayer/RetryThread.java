/*
 * Background thread that waits 500 ms, then posts the player's retryTask to the handler; an
 * interrupt during the wait cancels the retry.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

/**
 * 点击重连：稍等网络恢复后回到主线程重试
 */
final class RetryThread extends Thread {

    final VideoPlayer player;

    RetryThread(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            return;
        }
        player.handler.post(player.retryTask);
    }
}

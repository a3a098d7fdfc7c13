/*
 * Hides the cover 100 ms after startPlay() on API levels below 16, where no info listener is
 * installed.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

final class HideLoadingTask implements Runnable {

    private final ItemVideoPlayer player;

    HideLoadingTask(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.setCoverVisible(false);
    }
}

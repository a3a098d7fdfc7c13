/*
 * Carries a url, which may be null, to player.onVideoUrl when posted; VideoCommentListener and
 * VideoPathListener use it to deliver their results.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

final class VideoUrlRunnable implements Runnable {

    final VideoPlayer player;
    final String url;

    VideoUrlRunnable(VideoPlayer player, String url) {
        this.player = player;
        this.url = url;
    }

    @Override
    public void run() {
        player.onVideoUrl(url);
    }
}

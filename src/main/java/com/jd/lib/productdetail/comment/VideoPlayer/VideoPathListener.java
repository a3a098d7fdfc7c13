/*
 * Receives a play url looked up by video id and hands it to player.post, so onVideoUrl runs there
 * rather than inside the lookup callback.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.weltetia.common.videoplayer.IVideoResultLister;

/**
 * 按视频id取到的播放地址
 */
final class VideoPathListener implements IVideoResultLister {

    final VideoPlayer player;

    VideoPathListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void getVideoUrl(String url) {
        player.post(new VideoUrlRunnable(player, url));
    }
}

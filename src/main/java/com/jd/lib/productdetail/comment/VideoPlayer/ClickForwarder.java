/*
 * Turns a player tap into PlayerCallback.onClick with the controller's videoUrl, which is read at
 * tap time so it reflects the latest setup(); with no callback, taps are ignored.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.jd.lib.productdetail.comment.video.listener.OnVideoClickListener;

final class ClickForwarder implements OnVideoClickListener {

    private final VideoPlayerController manager;
    private final VideoPlayerController.PlayerCallback callback;

    ClickForwarder(VideoPlayerController manager, VideoPlayerController.PlayerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onPlayerClick() {
        if (callback != null) {
            callback.onClick(manager.videoUrl);
        }
    }
}

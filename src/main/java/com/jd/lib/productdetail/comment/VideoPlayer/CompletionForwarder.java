/*
 * Runs when playback finishes. The controller is marked inactive in every case. Only when a
 * callback exists is the controller paused, which releases the player and removes its view, before
 * onCompletion receives the stored position.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import com.jd.lib.productdetail.comment.video.listener.OnPlayCompleteListener;

final class CompletionForwarder implements OnPlayCompleteListener {

    private final VideoPlayerController manager;
    private final VideoPlayerController.PlayerCallback callback;

    CompletionForwarder(VideoPlayerController manager, VideoPlayerController.PlayerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onPlayComplete() {
        manager.active = false;
        if (callback != null) {
            manager.pause();
            callback.onCompletion(manager.position);
        }
    }
}

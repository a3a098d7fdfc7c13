/*
 * Adapts VideoPlayerController.PlayerCallback to the simpler Callback. A click becomes onImgClick
 * with the url dropped, and completion becomes onComplete followed by onStop with the position
 * ignored. A null callback makes both no-ops.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

/**
 * 把播放器的点击与完成转给商详楼层的状态回调
 */
final class StateCallbackForwarder implements VideoPlayerController.PlayerCallback {

    private final VideoPlayerController.Callback callback;

    StateCallbackForwarder(VideoPlayerController.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(String videoUrl) {
        if (callback != null) {
            callback.onImgClick();
        }
    }

    @Override
    public final void onCompletion(int position) {
        if (callback != null) {
            callback.onComplete();
            callback.onStop();
        }
    }
}

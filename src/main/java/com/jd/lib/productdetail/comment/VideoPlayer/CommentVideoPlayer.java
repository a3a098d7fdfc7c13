/*
 * Thin facade over one VideoPlayerController, created per instance from the context and sku. Every
 * public method forwards a single call, and some are renamed on the way: prepare runs setup, stop
 * pauses, and isPlaying reports isActive.
 */
package com.jd.lib.productdetail.comment.VideoPlayer;

import android.content.Context;

import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.view.PDCommentVideoView;

/**
 * 商详评论楼层（旧版）的内嵌视频，交给VideoPlayerController
 */
public final class CommentVideoPlayer {

    private final VideoPlayerController controller;

    public CommentVideoPlayer(Context context, String sku) {
        controller = new VideoPlayerController(context, sku);
    }

    public final void setPlayerListener(VideoPlayerController.PlayerCallback listener) {
        controller.setCallback(listener);
    }

    public final void setVideoData(PdCommentPictureInfo info, PDCommentVideoView videoView) {
        controller.setVideoInfo(info, videoView);
    }

    public final void setPosition(int position) {
        controller.setPosition(position);
    }

    public final void prepare() {
        controller.setup();
    }

    public final void start() {
        controller.start();
    }

    /**
     * stop maps to pause, so the controller is not released here; release is a separate call.
     */
    public final void stop() {
        controller.pause();
    }

    public final void release() {
        controller.release();
    }

    public final boolean isPlaying() {
        return controller.isActive();
    }
}

/*
 * Relays video player callbacks to the comment holder. A click is forwarded to the holder's click
 * handler, and a completion resets the holder's playing index.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayerController;

/**
 * 评价楼层自动播放视频的回调：点击视频进入评价视频页；播完后不再自动播放下一条
 */
final class CommentVideoPlayListener implements VideoPlayerController.PlayerCallback {
    final CommentFloorHolder holder;

    CommentVideoPlayListener(CommentFloorHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(String videoUrl) {
        holder.onCommentVideoClick();
    }

    @Override
    public final void onCompletion(int position) {
        // The finished video is no longer the auto-play candidate.
        if (holder.playingIndex == position) {
            // -1 marks that no video is current; a completion for any other position leaves the
            // index unchanged.
            holder.playingIndex = -1;
        }
    }
}

/*
 * Listens to the player of a video comment row. A click looks up the row's current comment and
 * plays it through the adapter. State changes update the fragment's current player through the
 * shared helper, and state 1 also unpauses the adapter's player manager.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

/**
 * 视频评论条目的播放器：点击进入视频，播放结束后允许下一个自动播放
 */
final class VideoPlayerReadyListener implements ItemVideoPlayer.PlayerListener {

    final CommentListAdapter adapter;
    final CommentListViewHolder holder;
    /**
     * Kept alongside the holder, but the callbacks act on the player they are handed.
     */
    final ItemVideoPlayer videoPlayer;

    VideoPlayerReadyListener(CommentListAdapter adapter, CommentListViewHolder holder, ItemVideoPlayer videoPlayer) {
        this.adapter = adapter;
        this.holder = holder;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onPlayerClick(ItemVideoPlayer player) {
        // The lookup runs at click time, not bind time, so a recycled holder resolves to whatever
        // comment it now shows. Rows that are not video comments are ignored.
        CooCommentVideo video = VideoPlayerStateListener.videoAt(adapter, holder);
        if (video != null) {
            CommentListAdapter.playVideo(adapter, video, holder, player);
        }
    }

    @Override
    public void onStateChanged(ItemVideoPlayer player, int state) {
        // The fragment reference is updated first, so it is settled before the manager is
        // unpaused.
        VideoPlayerStateListener.updatePlayer(adapter, player, state);
        // Only state 1 touches the manager, and only if one exists; other states leave its paused
        // flag unchanged.
        if (state == 1 && adapter.playerManager != null) {
            adapter.playerManager.setPaused(false);
        }
    }
}

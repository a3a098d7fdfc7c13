/*
 * Listens to the player of a video comment row and holds two static helpers that the other row
 * listeners also use. videoAt turns a holder's adapter position into the comment it shows, taking
 * header rows into account. updatePlayer keeps the fragment's videoPlayer field pointing at the
 * player in state 2. A player that moves to another state is cleared from that field only if it is
 * still the current one.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;

import java.util.List;

/**
 * 视频评论条目的播放器：点击播放，记录当前播放器
 */
final class VideoPlayerStateListener implements ItemVideoPlayer.PlayerListener {

    final CommentListAdapter adapter;
    final CommentListViewHolder holder;

    VideoPlayerStateListener(CommentListAdapter adapter, CommentListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPlayerClick(ItemVideoPlayer player) {
        CooCommentVideo video = videoAt(adapter, holder);
        if (video != null) {
            CommentListAdapter.playVideo(adapter, video, holder, player);
        }
    }

    @Override
    public void onStateChanged(ItemVideoPlayer player, int state) {
        updatePlayer(adapter, player, state);
    }

    /**
     * Returns null when the data list is missing, the index is out of range, or the item is not a
     * CooCommentVideo. For example, adapter position 3 with one header gives index 2. A holder
     * with no position gives -1 minus the headers, which is negative and so returns null.
     */
    static CooCommentVideo videoAt(CommentListAdapter adapter, CommentListViewHolder holder) {
        int index = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        List<BaseComment> data = adapter.getData();
        if (data != null && index >= 0 && index < data.size() && data.get(index) instanceof CooCommentVideo) {
            return (CooCommentVideo) data.get(index);
        }
        return null;
    }

    /**
     * 播放中的成为fragment的当前播放器；结束、出错或释放后不再是
     */
    static void updatePlayer(CommentListAdapter adapter, ItemVideoPlayer player, int state) {
        // Without a fragment there is nothing to record, so every state is ignored.
        if (adapter.fragment == null) {
            return;
        }
        if (state == 2) {
            adapter.fragment.videoPlayer = player;
        } else if (state != 5 && adapter.fragment.videoPlayer == player) {
            adapter.fragment.videoPlayer = null;
        }
    }
}

/*
 * Player listener for a comment's single video: a click opens the comment detail at the stored
 * position using the anchor player as the view, and state changes are forwarded to
 * VideoPlayerStateListener.updatePlayer with the stored player.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 评论中的单个视频：点击进入大图页的该视频
 */
final class OneVideoPlayerListener implements ItemVideoPlayer.PlayerListener {

    final CommentListAdapter adapter;
    final CooComment comment;
    final int position;
    final CommentListViewHolder holder;
    final ItemVideoPlayer player;
    final ItemVideoPlayer anchor;

    OneVideoPlayerListener(CommentListAdapter adapter, CooComment comment, int position, CommentListViewHolder holder,
                           ItemVideoPlayer player, ItemVideoPlayer anchor) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.holder = holder;
        this.player = player;
        this.anchor = anchor;
    }

    @Override
    public void onPlayerClick(ItemVideoPlayer clicked) {
        // The clicked argument is not used; the anchor given at construction is passed as the
        // view.
        adapter.openCommentDetail(comment, position, holder, anchor);
    }

    @Override
    public void onStateChanged(ItemVideoPlayer changed, int state) {
        // Likewise reports the player captured at construction rather than the changed argument.
        VideoPlayerStateListener.updatePlayer(adapter, player, state);
    }
}

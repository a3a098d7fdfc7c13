/*
 * Player listener for an autoplaying video whose item may carry either a CooComment or a
 * JShowInfo. A click on a comment video opens the comment detail at the item's play index; a click
 * on a JShowInfo video opens its title url; any other payload is ignored. State changes go to
 * VideoPlayerStateListener.updatePlayer.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.text.TextUtils;

import com.jd.lib.productdetail.comment.MemoryController;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.JShowInfo;
import com.jd.lib.productdetail.core.utils.JumpUtils;

/**
 * 自动播放的内嵌视频：点击进入评论大图或晒单活动页，记录当前播放器
 */
class PlayerStateListener implements ItemVideoPlayer.PlayerListener {

    final CommentListAdapter adapter;
    final CommentListViewHolder holder;
    final MemoryController.VideoPlayerItem item;

    PlayerStateListener(CommentListAdapter adapter, CommentListViewHolder holder, MemoryController.VideoPlayerItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onPlayerClick(ItemVideoPlayer player) {
        if (item.getComment() instanceof CooComment) {
            // The play index is clamped to zero, so a negative index such as -1 opens index 0.
            adapter.openCommentDetail((CooComment) item.getComment(), Math.max(item.getPlayIndex(), 0), holder, player);
        } else if (item.getComment() instanceof JShowInfo) {
            String url = ((JShowInfo) item.getComment()).getjShowTitleJumpUrl();
            if (!TextUtils.isEmpty(url)) {
                JumpUtils.jumpToUrl(adapter.activity, null, url);
            }
        }
    }

    @Override
    public void onStateChanged(ItemVideoPlayer player, int state) {
        VideoPlayerStateListener.updatePlayer(adapter, player, state);
    }
}

/*
 * Adds nothing to PlayerStateListener. It gives auto-playing inline videos their own type while
 * passing the adapter, holder and memory-controller item straight to the parent constructor.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.MemoryController;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;

/**
 * 自动播放的内嵌视频：与 PlayerStateListener 相同
 */
final class VideoPlayerAttachListener extends PlayerStateListener {

    VideoPlayerAttachListener(CommentListAdapter adapter, CommentListViewHolder holder, MemoryController.VideoPlayerItem item) {
        super(adapter, holder, item);
    }
}

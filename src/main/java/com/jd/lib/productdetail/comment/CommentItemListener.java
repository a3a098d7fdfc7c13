/*
 * Reacts to list items entering and leaving the screen. A video coming on screen turns on the
 * auto-play check, and the video at the playing position is stopped when it scrolls off. Plain
 * items are ignored.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.comment.presenter.adapter.CommentListAdapter;

/**
 * 列表条目进出屏幕：移出屏幕的视频停止播放
 */
final class CommentItemListener implements CommentListAdapter.CommentItemListener {

    final CommentListFragment fragment;

    CommentItemListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttach(int position) {
    }

    @Override
    public void onAttachVideo(int position, MemoryController.VideoPlayerItem item) {
        if (fragment.memoryController != null) {
            fragment.memoryController.setAutoPlayCheck(true);
        }
    }

    @Override
    public void onDetach(int position) {
    }

    @Override
    public void onDetachVideo(int position, MemoryController.VideoPlayerItem item) {
        // Only the item at playingPosition stops playback; detaching any other video leaves the
        // current one running.
        if (fragment.memoryController != null && fragment.memoryController.playingPosition == position) {
            fragment.memoryController.stopPlay(false);
        }
    }
}

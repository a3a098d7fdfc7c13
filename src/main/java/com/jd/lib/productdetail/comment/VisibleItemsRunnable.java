/*
 * When run, asks the fragment's memoryController to check for auto-play, and skips this when the
 * controller is null.
 */
package com.jd.lib.productdetail.comment;

/**
 * 列表刷新后检查可见条目中的视频自动播放
 */
final class VisibleItemsRunnable implements Runnable {

    final CommentListFragment fragment;

    VisibleItemsRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.memoryController != null) {
            fragment.memoryController.checkAutoPlay();
        }
    }
}

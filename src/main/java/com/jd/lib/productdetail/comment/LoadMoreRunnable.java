/*
 * Handles reaching the last page of replies: it stops the pull-to-refresh indicator and shows a
 * short toast saying there are no more replies.
 */
package com.jd.lib.productdetail.comment;

import android.widget.Toast;

/**
 * 已是最后一页
 */
final class LoadMoreRunnable implements Runnable {

    final CommentReplyListActivity activity;

    LoadMoreRunnable(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mListView != null) {
            // The refresh is completed first so that the load spinner stops even though no data
            // arrives.
            activity.mListView.onRefreshComplete();
        }
        Toast.makeText(activity, "没有更多回复了", Toast.LENGTH_SHORT).show();
    }
}

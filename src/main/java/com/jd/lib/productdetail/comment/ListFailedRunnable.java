/*
 * Runs when loading the reply list or posting a reply fails. It ends the list's refresh indicator
 * if the list exists and shows a short network-failure toast.
 */
package com.jd.lib.productdetail.comment;

import android.widget.Toast;

/**
 * 回复列表加载或回复提交失败
 */
final class ListFailedRunnable implements Runnable {

    final CommentReplyListActivity activity;

    ListFailedRunnable(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mListView != null) {
            activity.mListView.onRefreshComplete();
        }
        Toast.makeText(activity, "网络请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Connects the reply list's pull gesture to the activity's reply query, always passing true, where
 * SubmitSuccessRunnable passes false after a reply is sent.
 */
package com.jd.lib.productdetail.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 回复列表上下拉：加载下一页回复
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CommentReplyListActivity activity;

    RefreshListener(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getCommentReply(true);
    }
}

/*
 * Turns a pull-down on the content fragment's list into a new comment query; false here, against
 * true in ListLoadMoreListener, separates a refresh from loading the next page.
 */
package com.jd.lib.productdetail.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新评论列表
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CommentListContentFragment fragment;

    PullRefreshListener(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.queryComments(false);
    }
}

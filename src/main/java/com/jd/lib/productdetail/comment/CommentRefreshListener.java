/*
 * Handles pull-to-refresh. While a query runs, the pull is ended at once. Otherwise the per-tab
 * cache is emptied, the list data is reset and the first page is requested again.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：丢弃标签缓存，重新查询第一页
 */
final class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final CommentListFragment fragment;

    CommentRefreshListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Completing the refresh here keeps the pull indicator from staying open when no new query
        // is started.
        if (fragment.isQuerying) {
            refreshView.onRefreshComplete();
            return;
        }
        fragment.commentDataCache.clear();
        fragment.resetListData();
        fragment.loadComments(false);
    }
}

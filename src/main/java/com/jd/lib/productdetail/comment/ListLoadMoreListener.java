/*
 * Bridges the pull-to-refresh library's load-more callback to the comment content fragment, so
 * that reaching the bottom asks it for the next page.
 */
package com.jd.lib.productdetail.comment;

import com.handmark.pulltorefresh.library.LoadMoreListener;

/**
 * 滑到底部加载下一页
 */
final class ListLoadMoreListener implements LoadMoreListener {

    final CommentListContentFragment fragment;

    ListLoadMoreListener(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // PullRefreshListener passes false for a pull-down refresh, so true here selects the
        // next-page path.
        fragment.queryComments(true);
    }
}

/*
 * Forwards the grid's load-more event to the photo list fragment by calling loadData with true,
 * whereas pull-to-refresh passes false.
 */
package com.jd.lib.productdetail.comment;

import com.handmark.pulltorefresh.library.LoadMoreListener;

/**
 * 宫格滑到底部加载下一页
 */
final class GridLoadMoreListener implements LoadMoreListener {

    final CommentPhotoListFragment fragment;

    GridLoadMoreListener(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData(true);
    }
}

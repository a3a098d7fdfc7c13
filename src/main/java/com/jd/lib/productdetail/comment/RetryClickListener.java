/*
 * Retries a failed load-more from the grid footer: it switches the footer to the loading state and
 * calls the grid's load-more listener.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.handmark.pulltorefresh.library.LoadingMoreLayout;

/**
 * 底部“加载失败，点击重试”
 */
final class RetryClickListener implements View.OnClickListener {

    final PullToRefreshLoadMoreGridView gridView;

    RetryClickListener(PullToRefreshLoadMoreGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing and the footer keeps its failed state.
        if (gridView.loadMoreListener != null) {
            gridView.footerLayout.setFootersState(LoadingMoreLayout.FooterState.LOADING);
            gridView.loadMoreListener.onLoadMore();
        }
    }
}

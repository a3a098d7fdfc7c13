/*
 * When the last grid item becomes visible, sets the footer to LOADING and calls the grid's
 * load-more listener. Nothing happens when no listener is set or the footer already shows LOADING
 * or REACH_END.
 */
package com.jd.lib.productdetail.comment;

import com.handmark.pulltorefresh.library.LoadingMoreLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滑到最后一项时加载更多（已到底或正在加载时不重复）
 */
final class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final PullToRefreshLoadMoreGridView gridView;

    LastItemVisibleListener(PullToRefreshLoadMoreGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onLastItemVisible() {
        LoadingMoreLayout.FooterState state = gridView.footerLayout.getFootersState();
        if (gridView.loadMoreListener != null && state != LoadingMoreLayout.FooterState.REACH_END
                && state != LoadingMoreLayout.FooterState.LOADING) {
            // The footer goes to LOADING before the callback, so repeated last-item events during
            // the request are ignored.
            gridView.footerLayout.setFootersState(LoadingMoreLayout.FooterState.LOADING);
            gridView.loadMoreListener.onLoadMore();
        }
    }
}

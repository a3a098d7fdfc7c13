/*
 * Pull-to-refresh handler for the photo grid. It calls the fragment's loadData with false, the
 * counterpart of the true passed when loading the next page.
 */
package com.jd.lib.productdetail.comment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.common.ui.GridViewWithHeaderAndFooter;

/**
 * 下拉刷新晒图
 */
final class GridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {

    final CommentPhotoListFragment fragment;

    GridRefreshListener(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        fragment.loadData(false);
    }
}

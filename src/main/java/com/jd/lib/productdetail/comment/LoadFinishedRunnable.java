/*
 * Finishes a failed photo-grid request: it clears the requesting state, stops the refresh
 * indicator and marks load-more as failed, and on a failed first page it also sets an error view
 * as the grid's empty view.
 */
package com.jd.lib.productdetail.comment;

/**
 * 请求结束：失败时第一页显示网络错误，后续页显示加载失败
 */
final class LoadFinishedRunnable implements Runnable {

    final CommentPhotoListFragment fragment;
    final boolean isError;

    LoadFinishedRunnable(CommentPhotoListFragment fragment, boolean isError) {
        this.fragment = fragment;
        this.isError = isError;
    }

    @Override
    public void run() {
        // A successful request does nothing here, and a missing grid returns before the requesting
        // state is cleared.
        if (!isError || fragment.gridView == null) {
            return;
        }
        CommentPhotoListFragment.clearRequesting(fragment);
        fragment.gridView.onRefreshComplete();
        // A pageNumber of 1 or less means no page has loaded yet, so the grid is empty and needs
        // the error view.
        if (fragment.pageNumber <= 1) {
            fragment.gridView.setLoadingMoreFailed();
            fragment.gridView.setEmptyView(fragment.createErrorView());
        } else {
            fragment.gridView.setLoadingMoreFailed();
        }
    }
}

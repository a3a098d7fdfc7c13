package com.jd.lib.productdetail.comment;

/**
 * 查询失败
 */
final class ListVisibilityRunnable implements Runnable {

    final CommentListFragment fragment;
    final boolean isLoadMore;

    ListVisibilityRunnable(CommentListFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void run() {
        // Runs the fragment's query-failure handling, then hides the loading indicator, but only
        // when the fragment has one.
        CommentListFragment.onQueryFailed(fragment, isLoadMore);
        if (fragment.loadingBar != null) {
            fragment.hideProgress();
        }
    }
}

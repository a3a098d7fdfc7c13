/*
 * Used when the photo grid has no next page: it clears the fragment's requesting state and
 * switches the grid footer to its end state.
 */
package com.jd.lib.productdetail.comment;

/**
 * 没有下一页：结束请求并显示到底
 */
final class NoMoreDataRunnable implements Runnable {

    final CommentPhotoListFragment fragment;

    NoMoreDataRunnable(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The requesting state is cleared even when the grid is null.
        CommentPhotoListFragment.clearRequesting(fragment);
        if (fragment.gridView != null) {
            fragment.gridView.setLoadingMoreEnd();
        }
    }
}

/*
 * Refreshes the whole comment list adapter once the fold entry appears; it does nothing when the
 * adapter is null.
 */
package com.jd.lib.productdetail.comment;

/**
 * 折叠入口出现后刷新列表底部
 */
final class FoldScrollRunnable implements Runnable {

    final CommentListFragment fragment;

    FoldScrollRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

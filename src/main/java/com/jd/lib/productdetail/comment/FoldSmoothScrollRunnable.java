/*
 * Smooth-scrolls the comment list by 60 dp, converted to pixels for the screen density, toward
 * later content so the fold entry moves into view. The scroll is skipped when the list or its
 * inner view is null.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 向上滑出折叠入口
 */
final class FoldSmoothScrollRunnable implements Runnable {

    final CommentListFragment fragment;

    FoldSmoothScrollRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshRecyclerView != null && fragment.refreshRecyclerView.getRefreshableView() != null) {
            ((RecyclerView) fragment.refreshRecyclerView.getRefreshableView()).smoothScrollBy(0, DPIUtil.dip2px(60.0F));
        }
    }
}

/*
 * Loads the next page on request; the scroll listener also calls loadMore directly. Nothing is
 * loaded while a query runs or when no more pages exist. Folded comments are paged once the
 * inferior-fold stage is reached, and ordinary comments otherwise.
 */
package com.jd.lib.productdetail.comment;

import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

/**
 * 加载更多：普通评论翻页，进入折叠阶段后翻折叠评论
 */
final class CommentLoadMoreListener implements BaseMultiItemQuickAdapter.RequestLoadMoreListener {

    final CommentListFragment fragment;

    CommentLoadMoreListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore(fragment);
    }

    static void loadMore(CommentListFragment fragment) {
        if (fragment.isQuerying || !fragment.canLoadMore) {
            return;
        }
        // In the fold stage the ordinary page query is no longer used; loadMoreComments pages the
        // folded comments instead.
        if (fragment.isInferiorFolded) {
            // 折叠入口已展示、未点“看看”时不自动加载
            if (fragment.isFolded) {
                return;
            }
            fragment.loadMoreComments();
        } else {
            fragment.loadComments(true);
        }
    }
}

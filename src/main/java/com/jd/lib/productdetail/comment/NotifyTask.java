/*
 * Runs the content fragment's comment-failure handling and passes along whether the failed query
 * was a load-more.
 */
package com.jd.lib.productdetail.comment;

/**
 * 查询失败
 */
final class NotifyTask implements Runnable {

    final CommentListContentFragment fragment;
    final boolean isLoadMore;

    NotifyTask(CommentListContentFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void run() {
        fragment.onCommentsFailed(isLoadMore);
    }
}

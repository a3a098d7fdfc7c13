/*
 * Applies a comment query result to a CommentListFragment. A null result is reported as a failure.
 * A first-page result is applied and cached under the current tab. Every non-null result's
 * comments are then handed to the list as a new ArrayList.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CommentData;

import java.util.ArrayList;

/**
 * 评论列表结果：第一页缓存到当前标签下，然后交给列表
 */
final class CommentDataResultRunnable implements Runnable {

    final CommentListFragment fragment;
    final CommentData data;
    final boolean isLoadMore;

    CommentDataResultRunnable(CommentListFragment fragment, CommentData data, boolean isLoadMore) {
        this.fragment = fragment;
        this.data = data;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void run() {
        if (data == null) {
            CommentListFragment.onQueryFailed(fragment, isLoadMore);
            return;
        }
        // Only a first-page query replaces the fragment's data and the cached tab entry; load-more
        // results just pass their comments on.
        if (!isLoadMore) {
            CommentListFragment.applyCommentData(fragment, data);
            if (fragment.currentTab != null) {
                // The cache is written under its own lock. With a null currentTab the result is
                // still applied but not cached.
                synchronized (fragment.commentDataCache) {
                    fragment.commentDataCache.put(fragment.currentTab, data);
                }
            }
        }
        // A null comment list becomes an empty one, so deliverCommentList always gets a non-null
        // list.
        ArrayList<BaseComment> list = data.getmCommentsList() == null
                ? new ArrayList<BaseComment>() : new ArrayList<>(data.getmCommentsList());
        CommentListFragment.deliverCommentList(fragment, isLoadMore, list);
    }
}

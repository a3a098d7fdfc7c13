/*
 * Shows a cached first page by passing a copy of it to deliverCommentList, so changes made during
 * delivery do not reach the cached list; the flag is false.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;

import java.util.ArrayList;

/**
 * 切换到已缓存的标签时直接展示缓存的第一页
 */
final class ShowCachedCommentsRunnable implements Runnable {

    final CommentListFragment fragment;
    final ArrayList<BaseComment> list;

    ShowCachedCommentsRunnable(CommentListFragment fragment, ArrayList<BaseComment> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        CommentListFragment.deliverCommentList(fragment, false, new ArrayList<>(list));
    }
}

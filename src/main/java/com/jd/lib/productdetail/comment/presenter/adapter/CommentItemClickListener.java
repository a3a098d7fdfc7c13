/*
 * Opens a comment's detail page when its row is tapped by calling
 * CommentListAdapter.openCommentDetailPage with false as the last argument, where
 * CommentReplyClickListener makes the same call with true.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 评论条目：打开评价详情
 */
final class CommentItemClickListener implements View.OnClickListener {

    /**
     * The comment and holder are the ones captured when the listener was built, so a row rebound
     * to another comment needs a new listener.
     */
    final CommentListAdapter adapter;
    final CooComment comment;
    final CommentListViewHolder holder;

    CommentItemClickListener(CommentListAdapter adapter, CooComment comment, CommentListViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CommentListAdapter.openCommentDetailPage(adapter, comment, holder, false);
    }
}

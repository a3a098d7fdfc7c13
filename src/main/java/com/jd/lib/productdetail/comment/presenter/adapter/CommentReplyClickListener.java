/*
 * Opens the comment detail page from the reply button through the same
 * CommentListAdapter.openCommentDetailPage call as a row tap, differing only in passing true as
 * its last argument.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 回复按钮：打开评价详情并滚到回复区
 */
final class CommentReplyClickListener implements View.OnClickListener {

    /**
     * The adapter, comment and holder are held only to forward them; the listener keeps no state
     * of its own.
     */
    final CommentListAdapter adapter;
    final CooComment comment;
    final CommentListViewHolder holder;

    CommentReplyClickListener(CommentListAdapter adapter, CooComment comment, CommentListViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CommentListAdapter.openCommentDetailPage(adapter, comment, holder, true);
    }
}

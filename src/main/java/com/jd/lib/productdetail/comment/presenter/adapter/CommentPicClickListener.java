/*
 * Opens the detail view for one picture of a comment through CommentListAdapter.openCommentDetail,
 * using the index and drawee view fixed when the listener was built and ignoring the clicked View
 * argument.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 评论中的单张图片：打开大图
 */
final class CommentPicClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CooComment comment;
    /**
     * Index passed straight to openCommentDetail; it is set at bind time, so changing it means
     * building a new listener.
     */
    final int position;
    final CommentListViewHolder holder;
    final SimpleDraweeView image;

    CommentPicClickListener(CommentListAdapter adapter, CooComment comment, int position, CommentListViewHolder holder,
                            SimpleDraweeView image) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        adapter.openCommentDetail(comment, position, holder, image);
    }
}

/*
 * Opens the comment detail for a tapped cell in a comment's image grid, shifting the grid-local
 * position by a fixed offset before calling CommentListAdapter.openCommentDetail.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 评论图片宫格中的一张：打开大图，位置接在前面的图片之后
 */
final class GridImageAdapterCallback implements CommentListImgAdapter.OnImgItemClickListener {

    final CommentListAdapter adapter;
    final CooComment comment;
    final int offset;
    final CommentListViewHolder holder;

    GridImageAdapterCallback(CommentListAdapter adapter, CooComment comment, int offset, CommentListViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.offset = offset;
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, int position) {
        // For example, with offset 2 and a tap on the grid's second cell (position 1), index 3 is
        // opened.
        adapter.openCommentDetail(comment, offset + position, holder, view);
    }
}

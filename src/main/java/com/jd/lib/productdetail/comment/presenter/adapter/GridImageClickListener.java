/*
 * Expands a comment's image area to every image: it marks the comment open and calls
 * CommentListAdapter.showAllImages with the full list in both list arguments. The class is left
 * non-final so GridImageExpandListener can reuse this behaviour.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.productdetail.comment.entity.CooImages;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

import java.util.List;

/**
 * “查看全部”图片：展开后显示全部图片
 */
class GridImageClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CommentListViewHolder holder;
    final LinearLayout parentLayout;
    final int itemPosition;
    final CooComment comment;
    final List<CooImages> all;

    GridImageClickListener(CommentListAdapter adapter, CommentListViewHolder holder, LinearLayout parentLayout, int itemPosition,
            CooComment comment, List<CooImages> all) {
        this.adapter = adapter;
        this.holder = holder;
        this.parentLayout = parentLayout;
        this.itemPosition = itemPosition;
        this.comment = comment;
        this.all = all;
    }

    @Override
    public void onClick(View v) {
        // Set on the data before redrawing, so the flag stays on the comment after the row's view
        // is recycled.
        comment.isOpen = true;
        CommentListAdapter.showAllImages(adapter, holder, parentLayout, itemPosition, comment, all, all);
    }
}

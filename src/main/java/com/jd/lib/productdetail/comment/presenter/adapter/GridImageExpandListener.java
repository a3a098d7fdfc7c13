/*
 * Subclass of GridImageClickListener that adds nothing, so a click runs the same expand-all path:
 * mark the comment open and show every image through CommentListAdapter.showAllImages.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.widget.LinearLayout;

import com.jd.lib.productdetail.comment.entity.CooImages;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

import java.util.List;

/**
 * “查看全部”图片：与 GridImageClickListener 相同
 */
final class GridImageExpandListener extends GridImageClickListener {

    GridImageExpandListener(CommentListAdapter adapter, CommentListViewHolder holder, LinearLayout parentLayout, int itemPosition,
            CooComment comment, List<CooImages> all) {
        super(adapter, holder, parentLayout, itemPosition, comment, all);
    }
}

/*
 * Grid layout manager whose canScrollVertically and canScrollHorizontally both return false, so a
 * nested image grid never scrolls itself and touch scrolling goes to the outer list.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 评论图片宫格：高度固定，不自行滚动（由外层列表滚动）
 */
final class ImageGridLayoutManager extends GridLayoutManager {

    final CommentListAdapter adapter;

    ImageGridLayoutManager(CommentListAdapter adapter, Context context, int spanCount) {
        // spanCount fixes the column count of the grid.
        super(context, spanCount);
        this.adapter = adapter;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}

/*
 * Assigns span widths in the outer grid list: rows whose comment item type is 5 or 6 take one
 * span, while other comments, headers, footers and any position outside the data take the full
 * span count.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;

import java.util.List;

/**
 * 外层列表三列：晒图/视频格子占一列，其余条目、头部与底部占满一行
 */
final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CommentListAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(CommentListAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers precede the data, so with one header, position 0 gives index -1 and is treated
        // as full width, and position 1 maps to data item 0.
        int index = position - adapter.getHeaderLayoutCount();
        List<BaseComment> data = adapter.getData();
        if (data == null || index < 0 || index >= data.size()) {
            return layoutManager.getSpanCount();
        }
        int type = data.get(index).getItemType();
        return type == 5 || type == 6 ? 1 : layoutManager.getSpanCount();
    }
}

/*
 * Click handler for one CommentListAdapter row: it stores the row position in the adapter's
 * clickedPosition before notifying the adapter's callback, if one is set.
 */
package com.jd.lib.productdetail.comment.mvp.adapter;

import android.view.View;

/**
 * 列表版评论条目：记下位置并通知外层
 */
final class ItemClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int position;

    ItemClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickedPosition = position;
        if (adapter.callback != null) {
            adapter.callback.onItemClicked(position);
        }
    }
}

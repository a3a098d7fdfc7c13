/*
 * Toggles the content fragment's tag area: it flips isExpanded and limits the flow layout to the
 * matching expanded or collapsed row count.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 点标签区空白处：切换展开/收起
 */
final class MoreTagClickListener implements View.OnClickListener {

    final CommentListContentFragment fragment;

    MoreTagClickListener(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other kind of view are ignored and leave isExpanded unchanged.
        if (v instanceof PDFlowLayoutMoreView) {
            PDFlowLayoutMoreView flowLayout = (PDFlowLayoutMoreView) v;
            fragment.isExpanded = !fragment.isExpanded;
            flowLayout.setMaxRows(fragment.isExpanded ? fragment.expandedRows : fragment.collapsedRows);
        }
    }
}

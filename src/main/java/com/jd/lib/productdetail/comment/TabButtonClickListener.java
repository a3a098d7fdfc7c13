/*
 * Toggles the tag area of a CommentListFragment between its expanded and default row limits, using
 * the shared flag fragment.useMaxTagRows as the state and mirroring it on the toggle button.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 标签展开/收起
 */
final class TabButtonClickListener implements View.OnClickListener {

    final CommentListFragment fragment;
    final CommentFlowLayout layout;
    final int maxRows;

    TabButtonClickListener(CommentListFragment fragment, CommentFlowLayout layout, int maxRows) {
        this.fragment = fragment;
        this.layout = layout;
        this.maxRows = maxRows;
    }

    @Override
    public void onClick(View v) {
        fragment.useMaxTagRows = !fragment.useMaxTagRows;
        if (fragment.tabButton != null) {
            fragment.tabButton.setChecked(fragment.useMaxTagRows);
        }
        // When expanded the limit is maxRows, and when collapsed it is the fragment's tagRowNum;
        // requestLayout makes the flow layout apply the new limit.
        layout.setMaxRows(fragment.useMaxTagRows ? maxRows : fragment.tagRowNum);
        layout.requestLayout();
    }
}

/*
 * Reacts to the flow layout's row measurement. The expand button is shown when the tags overflow
 * the default rows or the area is already expanded, and is removed otherwise.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 标签行数超过默认行数时显示展开按钮
 */
final class TagFlowStateListener implements CommentFlowLayout.FlowStateListener {

    final CommentListFragment fragment;
    final CommentFlowLayout layout;

    TagFlowStateListener(CommentListFragment fragment, CommentFlowLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onFlowChanged(int rowCount, boolean childReachExceedBox, boolean childReachFinalBox) {
        if (fragment.tabButton == null) {
            return;
        }
        // Keeping the button visible while expanded lets the user collapse the area again, even
        // when nothing overflows at the larger limit.
        if (childReachExceedBox || fragment.useMaxTagRows) {
            fragment.tabButton.setVisibility(View.VISIBLE);
        } else {
            fragment.tabButton.setVisibility(View.GONE);
        }
        // 最大行数也放不下时，展开后不限行数
        if (childReachFinalBox) {
            CommentListFragment.bindDefaultTabToggle(fragment, layout);
        }
    }
}

/*
 * Makes a click on the tag area act like a click on the expand button, but only while that button
 * exists and is visible.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 点标签区空白处与点展开按钮相同
 */
final class TagFlowClickListener implements View.OnClickListener {

    final CommentListFragment fragment;

    TagFlowClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tabButton != null && fragment.tabButton.getVisibility() == View.VISIBLE) {
            fragment.tabButton.performClick();
        }
    }
}

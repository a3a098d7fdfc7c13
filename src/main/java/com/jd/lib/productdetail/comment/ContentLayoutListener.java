/*
 * On every global layout pass, rechecks whether the bottom no-more footer should show, since the
 * content height can change after layout.
 */
package com.jd.lib.productdetail.comment;

import android.view.ViewTreeObserver;

/**
 * 内容区布局变化后判断是否显示底部“没有更多”
 */
final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentListFragment fragment;

    ContentLayoutListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        CommentListFragment.checkFooterVisible(fragment);
    }
}

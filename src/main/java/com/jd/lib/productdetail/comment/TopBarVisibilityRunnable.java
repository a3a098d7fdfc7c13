/*
 * Shows or hides the floating current-item bar. It is shown only when isShow is set and the header
 * version of that layout is not GONE; nothing happens while either view is null.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 顶部“当前商品”浮层显示/隐藏
 */
final class TopBarVisibilityRunnable implements Runnable {

    final CommentListFragment fragment;
    final boolean isShow;

    TopBarVisibilityRunnable(CommentListFragment fragment, boolean isShow) {
        this.fragment = fragment;
        this.isShow = isShow;
    }

    @Override
    public void run() {
        if (fragment.currentSkuLayout == null || fragment.headerSkuLayout == null) {
            return;
        }
        fragment.currentSkuLayout.setVisibility(isShow && fragment.headerSkuLayout.getVisibility() != View.GONE
                ? View.VISIBLE : View.GONE);
    }
}

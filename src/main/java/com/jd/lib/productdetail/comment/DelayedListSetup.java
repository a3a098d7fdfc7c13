/*
 * Makes the content fragment's list visible and plays the enter animation if one is set; nothing
 * happens while the list view is null.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 列表控件建好后显示
 */
final class DelayedListSetup implements Runnable {

    final CommentListContentFragment fragment;

    DelayedListSetup(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView != null) {
            fragment.listView.setVisibility(View.VISIBLE);
            if (fragment.enterAnimation != null) {
                fragment.listView.startAnimation(fragment.enterAnimation);
            }
        }
    }
}

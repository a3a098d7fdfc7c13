/*
 * Makes the comment list visible and only then updates the position of the picture switch. Both
 * steps are skipped when the list is null.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 容器布局完成后显示列表并摆放有图/晒图切换
 */
final class ListLayoutRunnable implements Runnable {

    final CommentListFragment fragment;

    ListLayoutRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshRecyclerView != null) {
            fragment.refreshRecyclerView.setVisibility(View.VISIBLE);
            CommentListFragment.updateChangePicPosition(fragment);
        }
    }
}

/*
 * Scrolls the RecyclerView by the fragment's pending vertical offset, then resets that offset to 0
 * so it is not applied twice.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;

final class RestoreScrollRunnable implements Runnable {

    final CommentListFragment fragment;
    final RecyclerView recyclerView;

    RestoreScrollRunnable(CommentListFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.scrollBy(0, fragment.pendingScroll);
        fragment.pendingScroll = 0;
    }
}

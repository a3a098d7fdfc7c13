/*
 * Forwards scroll-state changes of the comment RecyclerView to MemoryController, and runs the
 * autoplay check only when scrolling comes to rest.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.RecyclerView;

final class MemoryScrollListener extends RecyclerView.OnScrollListener {

    final MemoryController controller;

    MemoryScrollListener(MemoryController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            controller.checkAutoPlay();
        }
    }
}

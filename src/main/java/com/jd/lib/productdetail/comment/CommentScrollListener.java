/*
 * Tracks list scrolling. Each scroll updates the current-product overlay, the back-to-top button
 * and the switch-button position. When scrolling stops on a grid layout, it saves the first
 * visible position, may expand the Q&A bubble, triggers load-more near the end and checks the
 * footer.
 */
package com.jd.lib.productdetail.comment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表滚动：更新“当前商品”浮层、切换按钮位置、回到顶部按钮，滚到底部时加载更多
 */
final class CommentScrollListener extends RecyclerView.OnScrollListener {

    final CommentListFragment fragment;

    CommentScrollListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int offset = CommentListFragment.computeScrollOffset(fragment, recyclerView);
        // A negative offset means none could be computed, so the overlay and the top button are
        // left as they are.
        if (offset >= 0) {
            CommentListFragment.updateCurrentSkuLayout(fragment, offset);
            if (fragment.upImageView != null) {
                // The top button appears once the list has scrolled more than one visible height.
                fragment.upImageView.setVisibility(offset > fragment.listVisibleHeight ? View.VISIBLE : View.INVISIBLE);
            }
        }
        CommentListFragment.updateChangePicPosition(fragment);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle-time work is only done for grid layouts, because the position lookups below need a
        // GridLayoutManager.
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first >= 0) {
            // A value of -1 means no visible item, so the saved position is kept.
            fragment.scrollPosition = first;
        }
        // 问答气泡：浏览到指定页后展开
        if (fragment.showQuestion && fragment.showRectangleBubble && fragment.qaExpandingButton != null
                && fragment.currentPage > fragment.bubbleShowPage) {
            fragment.qaExpandingButton.expand(true);
        }
        // Load-more fires when the last visible item is within two of the end: with 20 items, a
        // last visible position of 18 or 19 qualifies. loadMore itself still skips while querying
        // or when no pages remain.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            CommentLoadMoreListener.loadMore(fragment);
        }
        CommentListFragment.checkFooterVisible(fragment);
    }
}

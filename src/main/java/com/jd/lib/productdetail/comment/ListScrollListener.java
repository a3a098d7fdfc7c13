/*
 * Records the content fragment's scroll state and resting position, and shows its back-to-top
 * button once the list has scrolled past one screen of rows.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动：记录位置，滚过一屏后显示回到顶部
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

    final CommentListContentFragment fragment;

    ListScrollListener(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            // The position is saved only when scrolling stops, so selectedIndex holds where the
            // user came to rest and not the rows passed during a fling.
            fragment.selectedIndex = view.getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.backToTopButton != null) {
            // For example, with 6 rows on screen the button appears once row 6 is the first
            // visible one; the visibleItemCount check keeps it hidden for an empty list.
            fragment.backToTopButton.setVisibility(
                    visibleItemCount > 0 && firstVisibleItem >= visibleItemCount ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

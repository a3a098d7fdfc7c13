/*
 * Tracks the photo grid's scroll. The first visible position is saved as selectedPosition whenever
 * scrolling stops, and as lastPosition on every scroll callback. The back-to-top view is shown
 * once the grid has scrolled at least one screenful.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 宫格滚动：记录位置，滚过一屏后显示回到顶部
 */
final class GridScrollListener implements AbsListView.OnScrollListener {

    final CommentPhotoListFragment fragment;

    GridScrollListener(CommentPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.selectedPosition = view.getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.lastPosition = firstVisibleItem;
        if (fragment.backToTopView != null) {
            // Example: with 6 items visible, a first visible item of 6 or more shows the view and
            // 5 hides it; with no visible items it stays hidden, and INVISIBLE keeps its layout
            // space.
            fragment.backToTopView.setVisibility(
                    visibleItemCount > 0 && firstVisibleItem >= visibleItemCount ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

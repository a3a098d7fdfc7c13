/*
 * Wraps a horizontal RecyclerView in the pull-to-refresh base so that pulls run sideways. Before
 * starting a pull, the base asks isReadyForPullStart and isReadyForPullEnd whether the list sits
 * at its left or right edge.
 */
package com.jd.lib.productdetail.core.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 横向RecyclerView，滑到最右端继续拉动时触发“查看更多”
 */
public class PullToSeekMoreHorizontalRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToSeekMoreHorizontalRecyclerView(Context context) {
        super(context);
    }

    public PullToSeekMoreHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // The layout manager is horizontal and not reversed, so the end of the list is its right
        // edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView view = getRefreshableView();
        // Ready once the list cannot scroll further to the right.
        return view.getAdapter() != null && !view.canScrollHorizontally(1);
    }

    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView view = getRefreshableView();
        // canScrollHorizontally(-1) is false at the left edge; with no adapter set, neither pull
        // is ready.
        return view.getAdapter() != null && !view.canScrollHorizontally(-1);
    }
}

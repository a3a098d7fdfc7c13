/*
 * Wraps a ViewPager in the pull-to-refresh library as a horizontal pull target whose inner view is
 * a DropDownViewPager. The base class asks isReadyForPullStart and isReadyForPullEnd whether a
 * pull may begin, and these allow it only on the first or the last page, so paging between middle
 * pages never triggers a pull.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 大图翻页，在最后一页继续左拉时加载更多
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        return new DropDownViewPager(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ViewPager refreshableView = getRefreshableView();
        PagerAdapter adapter = refreshableView.getAdapter();
        // With no adapter there are no pages, so neither pull can start.
        return adapter != null && refreshableView.getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager refreshableView = getRefreshableView();
        PagerAdapter adapter = refreshableView.getAdapter();
        // For example, with 5 pages a pull at the end is ready only on item 4; an empty adapter
        // gives -1, which a current item of 0 does not match.
        return adapter != null && refreshableView.getCurrentItem() == adapter.getCount() - 1;
    }
}

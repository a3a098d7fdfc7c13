/*
 * Adds a "loading more" footer row to the pull-to-refresh header/footer grid, while
 * pull-to-refresh itself is limited to the top edge. The constructor creates a 30dp
 * LoadingMoreLayout, attaches it as a grid footer, and registers retry and last-item-visible
 * listeners that receive this view. Callers move the footer through its reset, success, failure
 * and end states with the setters. addFooter and removeFooter use the footerAdded flag so the
 * footer is attached at most once.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.ILoadMore;
import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.LoadingMoreLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.common.ui.GridViewWithHeaderAndFooter;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 带有加载更多表格
 *
 */

public class PullToRefreshLoadMoreGridView extends
        PTRGridViewWithHeaderAndFooter implements ILoadMore {
    private boolean footerAdded = false;
    LoadMoreListener loadMoreListener;
    LoadingMoreLayout footerLayout;
    private Context context;
    private View loadingView;

    public PullToRefreshLoadMoreGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshLoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only the top edge refreshes; the bottom is served by the loading footer.
        this.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        footerLayout = new LoadingMoreLayout(this.context);
        loadingView =  footerLayout.findViewById(com.weltetia.common.R.id.loading_layout);
        // The footer and its inner loading view both get a fixed 30dp height, converted to pixels
        // with DPIUtil.
        footerLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,  DPIUtil.dip2px(30)));
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(30)));
        footerLayout.setOnRetryListener(new RetryClickListener(this));
        addFooter();
        setOnLastItemVisibleListener(new LastItemVisibleListener(this));
    }

    public void resetFooter() {
        footerLayout.setFootersState(LoadingMoreLayout.FooterState.RESET);
    }

    public void setLoadingMoreSucceed() {
        footerLayout.setFootersState(LoadingMoreLayout.FooterState.LOADING_SUCCESS);
    }

    public void setLoadingMoreFailed() {
        footerLayout.setFootersState(LoadingMoreLayout.FooterState.LOADING_FAILED);
    }

    public void setReachEnd() {
        footerLayout.setFootersState(LoadingMoreLayout.FooterState.REACH_END);
    }

    /**
     * Same as setReachEnd.
     */
    public void setLoadingMoreEnd() {
        setReachEnd();
    }

    /**
     * 新数据到达：确保底部加载栏在并复位
     */
    public void onDataLoaded() {
        // Reattaches the footer if an earlier removeFooter took it off, then returns it to the
        // reset state.
        addFooter();
        resetFooter();
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        // Only stored here; this class never invokes it itself.
        this.loadMoreListener = loadMoreListener;
    }

    public final void addFooter() {
        // Checking the parent as well keeps a footer that is still attached to some view from
        // being added a second time. Passing false keeps the footer row from being selectable.
        if (!footerAdded && footerLayout.getParent() == null) {
            ((GridViewWithHeaderAndFooter) getRefreshableView())
                    .addFooterView(footerLayout, null, false);
            resetFooter();
            footerAdded = true;
        }
    }

    public final void removeFooter() {
        if (footerAdded) {
            ((GridViewWithHeaderAndFooter) getRefreshableView())
                    .removeFooterView(footerLayout);
            // The footer is also detached from any parent left over, so a later addFooter passes
            // its getParent() == null check.
            ViewParent parent = footerLayout.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(footerLayout);
            }
            // A removed footer is left in the end state.
            setReachEnd();
            footerAdded = false;
        }
    }
}

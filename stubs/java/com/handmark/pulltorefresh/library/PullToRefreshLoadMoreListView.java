/*
 * Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): a pull-to-refresh
 * list with a LoadingMoreLayout footer; when its last item shows, it asks the listener for the next page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshLoadMoreListView extends PullToRefreshListView implements ILoadMore {
    private final LoadingMoreLayout footerLayout;
    private LoadMoreListener loadMoreListener;
    private boolean footerAdded;

    public PullToRefreshLoadMoreListView(Context context) {
        this(context, null);
    }

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.PULL_FROM_START);
        footerLayout = new LoadingMoreLayout(context);
        footerLayout.setOnRetryListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        addFooter();
        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                LoadingMoreLayout.FooterState state = footerLayout.getFootersState();
                if (loadMoreListener != null && (state == LoadingMoreLayout.FooterState.RESET
                        || state == LoadingMoreLayout.FooterState.LOADING_SUCCESS)) {
                    footerLayout.setFootersState(LoadingMoreLayout.FooterState.LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void addFooter() {
        if (!footerAdded) {
            ((ListView) getRefreshableView()).addFooterView(footerLayout, null, false);
            footerAdded = true;
        }
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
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

    /** The end is reached and the footer hides. */
    public void setReachEndInvisible() {
        footerLayout.setFootersState(LoadingMoreLayout.FooterState.REACH_END_INVISIBLE);
    }
}

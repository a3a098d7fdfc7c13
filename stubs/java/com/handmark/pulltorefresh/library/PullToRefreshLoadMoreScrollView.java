/* Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): a pull-to-refresh scroll view that reports its scrolling. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshLoadMoreScrollView extends PullToRefreshScrollView {
    /** Told each scroll of the inner scroll view. */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;

    public PullToRefreshLoadMoreScrollView(Context context) {
        super(context);
    }

    public PullToRefreshLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollListener != null) {
                    onScrollListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
        scrollView.setId(com.handmark.pulltorefresh.library.R.id.scrollview);
        return scrollView;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** Scrolls back to the top. */
    public void toTop() {
        getRefreshableView().scrollTo(0, 0);
    }
}

/* Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): the base of a custom loading layout. */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseLoadingLayout extends FrameLayout {
    public BaseLoadingLayout(Context context) {
        super(context);
    }

    public BaseLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void addHeaderView(View headerView, ViewGroup.LayoutParams lp);

    public abstract void hideAllViews();

    public abstract void showInvisibleViews();

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void releaseToRefresh();

    public abstract void reset();

    /** scaleOfLayout: how far the pull went, 1 being the layout's size. */
    public abstract void onPull(float scaleOfLayout);

    public abstract int getContentSize();

    public abstract void onScroll(int l, int oldl);

    public abstract void setHeight(int height);

    public abstract void setWidth(int width);
}

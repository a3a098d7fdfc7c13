/* Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): a pull-to-refresh list whose header texts can be set. */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListViewEx extends PullToRefreshListView {
    public PullToRefreshListViewEx(Context context) {
        super(context);
    }

    public PullToRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderPullLabel(CharSequence label) {
        getLoadingLayoutProxy(true, false).setPullLabel(label);
    }

    public void setHeaderReleaseLabel(CharSequence label) {
        getLoadingLayoutProxy(true, false).setReleaseLabel(label);
    }

    public void setHeaderRefreshingLabel(CharSequence label) {
        getLoadingLayoutProxy(true, false).setRefreshingLabel(label);
    }
}

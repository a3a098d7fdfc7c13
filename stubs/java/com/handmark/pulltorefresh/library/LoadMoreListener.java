/* Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): told to load the next page. */
package com.handmark.pulltorefresh.library;

public interface LoadMoreListener {
    void onLoadMore();
}

/* Stand-in for the pull-to-refresh fork's class of the same name (not in the served 2.1.1): a list that loads more at its end. */
package com.handmark.pulltorefresh.library;

public interface ILoadMore {
    void setOnLoadMoreListener(LoadMoreListener loadMoreListener);
}

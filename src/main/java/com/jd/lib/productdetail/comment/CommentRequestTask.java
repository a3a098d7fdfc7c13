/*
 * Ends a load-more that has no next page: it clears the querying flag and marks the list as
 * reached-end. With no list view, only the flag is cleared.
 */
package com.jd.lib.productdetail.comment;

/**
 * 没有下一页时的加载更多：结束查询并显示到底
 */
final class CommentRequestTask implements Runnable {

    final CommentListContentFragment fragment;

    CommentRequestTask(CommentListContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isQueryingComment = false;
        if (fragment.listView != null) {
            fragment.listView.setReachEndInvisible();
        }
    }
}

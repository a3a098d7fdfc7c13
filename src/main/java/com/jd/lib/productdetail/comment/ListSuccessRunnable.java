/*
 * Applies one page of replies to the reply list activity: it sets the page bound, then replaces or
 * extends the stored replies, advances the page counter, and refreshes the adapter and the
 * pull-to-refresh view.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.CooReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表结果：第一页替换，后续页追加；页码到达总页数后不再加载
 */
final class ListSuccessRunnable implements Runnable {

    final CommentReplyListActivity activity;
    final String maxPage;
    final boolean isLoadMore;
    final List<CooReply> list;

    ListSuccessRunnable(CommentReplyListActivity activity, String maxPage, boolean isLoadMore, List<CooReply> list) {
        this.activity = activity;
        this.maxPage = maxPage;
        this.isLoadMore = isLoadMore;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            activity.maxPage = Integer.parseInt(maxPage);
        } catch (NumberFormatException e) {
            // If the max page is not a number, the current page becomes the bound, so after the
            // increment below hasMore is false and paging stops.
            activity.maxPage = activity.page;
        }
        // A refresh, or a load-more before any list exists, starts a new list; any other load-more
        // appends to the existing one.
        if (!isLoadMore || activity.mContents == null) {
            activity.mContents = new ArrayList<>();
        }
        if (list != null) {
            activity.mContents.addAll(list);
        }
        activity.page++;
        // For example, after loading page 3 of 3, page becomes 4 and hasMore becomes false.
        activity.hasMore = activity.page <= activity.maxPage;
        activity.mAdapter.setReplies(activity.mContents);
        // The adapter is attached only once, on the first result that finds the list view without
        // one.
        if (activity.listView != null && activity.listView.getAdapter() == null) {
            activity.listView.setAdapter(activity.mAdapter);
        }
        if (activity.mListView != null) {
            activity.mListView.onRefreshComplete();
        }
    }
}

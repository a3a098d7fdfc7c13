/*
 * Applies a content-fragment query result. It stores the page count, and on a first-page query
 * also the tags, tag row counts, compact mode and query key. It then passes the comments and
 * videos on and shows the expand button only in compact mode. A null result goes to
 * onCommentsFailed instead.
 */
package com.jd.lib.productdetail.comment;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.comment.entity.CommentData;

/**
 * 查询结果：记下页数与标签，然后交给列表
 */
final class CommentDataTask implements Runnable {

    final CommentListContentFragment fragment;
    final boolean isLoadMore;
    final CommentData data;

    CommentDataTask(CommentListContentFragment fragment, boolean isLoadMore, CommentData data) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            fragment.onCommentsFailed(isLoadMore);
            return;
        }
        // maxPage is updated on every page, load-more included, so paging follows the latest count
        // from the server.
        fragment.maxPage = parse(data.getMaxPage(), fragment.maxPage);
        if (!isLoadMore) {
            fragment.commentTags = data.getTagInfos();
            fragment.generalTags = data.getGeneralTagInfo();
            // Each row count keeps its previous value when the server string is empty or not a
            // number.
            fragment.collapsedRows = parse(data.getTagRowNum(), fragment.collapsedRows);
            fragment.expandedRows = parse(data.getMaxTagRowNum(), fragment.expandedRows);
            fragment.isCompactCommentList = data.isShowQuestion();
            fragment.queryKey = fragment.getCurrentKey();
            fragment.tagState = 0;
        }
        fragment.onCommentsLoaded(isLoadMore, data.getmCommentsList(), data.getmCommentVideoList());
        if (fragment.expandButton != null) {
            fragment.expandButton.setVisibility(fragment.isCompactCommentList ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * Parses a trimmed integer and falls back on bad input: " 3 " gives 3, while "3a", "" or null
     * give the fallback.
     */
    private static int parse(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

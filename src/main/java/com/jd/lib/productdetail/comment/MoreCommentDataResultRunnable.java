/*
 * Handles one page of folded comments. When the main list already holds comments it first shows a
 * folded-comments entry and keeps the data; any other result, and every later page, is handed to
 * the fragment's deliverCommentList.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CommentData;

import java.util.ArrayList;

/**
 * 折叠评论结果：第一页先展示折叠入口，点“看看”后展示；之后的页直接追加
 */
final class MoreCommentDataResultRunnable implements Runnable {

    final CommentListFragment fragment;
    final CommentData data;
    final boolean isLoadMore;

    MoreCommentDataResultRunnable(CommentListFragment fragment, CommentData data, boolean isLoadMore) {
        this.fragment = fragment;
        this.data = data;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void run() {
        if (data == null) {
            // A null result is treated as a failed load-more.
            CommentListFragment.onQueryFailed(fragment, true);
            return;
        }
        try {
            fragment.maxPage = Integer.parseInt(data.getMaxPage());
        } catch (NumberFormatException e) {
            // If the max page is not a number, it falls back to the current foldPage.
            fragment.maxPage = fragment.foldPage;
        }
        // The code works on a copy of the list, and a missing list becomes an empty one.
        ArrayList<BaseComment> list = data.getmCommentsList() == null
                ? new ArrayList<BaseComment>() : new ArrayList<>(data.getmCommentsList());
        // This path is taken only on the first result (alreadyLoadPage 0), when that result has
        // comments, the main list is not empty and a footer exists; it sets alreadyLoadPage to 1
        // and stores the data for the entry.
        if (fragment.alreadyLoadPage == 0 && !list.isEmpty() && fragment.getComments().size() > 0
                && fragment.footerLayout != null) {
            // 列表已有评论：先给出折叠入口
            fragment.alreadyLoadPage = 1;
            fragment.commentData = data;
            // The page is not delivered here, so the querying flag is cleared directly.
            fragment.isQuerying = false;
            CommentListFragment.displayFoldedComments(fragment, data);
            return;
        }
        fragment.alreadyLoadPage++;
        // The flag passed is whether the list already holds comments.
        CommentListFragment.deliverCommentList(fragment, fragment.getComments().size() > 0, list);
    }
}

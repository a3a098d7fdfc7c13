/*
 * Applies a photo-grid query result. Errors and null results are dropped. Otherwise the total page
 * count is stored and the pictures and videos are passed on, as a load-more when pageNumber is
 * above 1.
 */
package com.jd.lib.productdetail.comment;

import com.jd.lib.productdetail.comment.entity.CommentWithPhoto;

/**
 * 晒图结果：记下总页数后交给宫格
 */
final class CommentsLoadedRunnable implements Runnable {

    final CommentPhotoListFragment fragment;
    final boolean isError;
    final CommentWithPhoto result;

    CommentsLoadedRunnable(CommentPhotoListFragment fragment, boolean isError, CommentWithPhoto result) {
        this.fragment = fragment;
        this.isError = isError;
        this.result = result;
    }

    @Override
    public void run() {
        if (isError || result == null) {
            return;
        }
        try {
            // A non-numeric max page falls back to the current page number, so the total equals
            // the page just loaded.
            fragment.totalPageCount = Integer.parseInt(result.getMaxPage());
        } catch (NumberFormatException e) {
            fragment.totalPageCount = fragment.pageNumber;
        }
        CommentPhotoListFragment.onCommentsResult(fragment, fragment.pageNumber > 1, result.getCommentPicList(),
                result.getVideoList());
    }
}

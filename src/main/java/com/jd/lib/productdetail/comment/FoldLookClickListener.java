/*
 * Handles a click on the folded-comments entry. It logs a tracking event and hides the footer. If
 * commentData already holds folded comments they are shown; otherwise the fragment is asked to
 * load more.
 */
package com.jd.lib.productdetail.comment;

import android.view.View;

import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;

/**
 * 折叠入口“看看”：展示已取到的折叠评论
 */
final class FoldLookClickListener implements View.OnClickListener {

    final CommentListFragment fragment;

    FoldLookClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_InferiorCommentFold",
                CommentListFragment.class.getName(), fragment.getSortTrackingKey(), "Productdetail_Comment");
        if (fragment.footerLayout != null) {
            fragment.hideFooter();
        }
        if (fragment.commentData != null && fragment.commentData.getmCommentsList() != null
                && !fragment.commentData.getmCommentsList().isEmpty()) {
            // The list is copied and commentData cleared before delivery, so a second click cannot
            // deliver the same comments again and falls through to loadMoreComments instead.
            ArrayList<BaseComment> list = new ArrayList<>(fragment.commentData.getmCommentsList());
            fragment.commentData = null;
            CommentListFragment.deliverCommentList(fragment, true, list);
        } else {
            fragment.loadMoreComments();
        }
    }
}

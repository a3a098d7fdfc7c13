/*
 * Toggle listener for a follow-up comment's ExpandTextView. Each toggle stores the reported
 * expanded flag on the AfterComment through setAfterCommentTvIsCollapse, so the state stays with
 * the data when a row is rebound. The adapter and the CooComment are held alongside it.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.AfterComment;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 追评展开/收起
 */
final class AfterCommentTextListener implements ExpandTextView.OnToggleListener {

    final CommentListAdapter adapter;
    final AfterComment afterComment;
    final CooComment comment;

    AfterCommentTextListener(CommentListAdapter adapter, AfterComment afterComment, CooComment comment) {
        this.adapter = adapter;
        this.afterComment = afterComment;
        this.comment = comment;
    }

    @Override
    public void onToggled(boolean expanded) {
        afterComment.setAfterCommentTvIsCollapse(expanded);
    }
}

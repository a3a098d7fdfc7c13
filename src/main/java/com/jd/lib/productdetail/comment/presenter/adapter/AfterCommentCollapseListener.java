/*
 * Copies the flag that a follow-up comment's ExpandTextView reports through onStateChanged onto
 * the CooComment as addCommentHasExpandBtn, so the value is kept with the comment data rather than
 * with the view.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 追评是否出现展开按钮，用于曝光统计
 */
final class AfterCommentCollapseListener implements ExpandTextView.OnExpandStateListener {

    final CommentListAdapter adapter;
    final CooComment comment;

    AfterCommentCollapseListener(CommentListAdapter adapter, CooComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onStateChanged(boolean expanded) {
        comment.setAddCommentHasExpandBtn(expanded);
    }
}

/*
 * Toggle listener for a main comment's ExpandTextView: each toggle writes the reported expanded
 * flag to the CooComment through setCommentTvIsCollapsed, so the state stays with the data when a
 * row is rebound.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 主评论展开/收起
 */
final class CommentExpandListener implements ExpandTextView.OnToggleListener {

    final CommentListAdapter adapter;
    final CooComment comment;

    CommentExpandListener(CommentListAdapter adapter, CooComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onToggled(boolean expanded) {
        comment.setCommentTvIsCollapsed(expanded);
    }
}

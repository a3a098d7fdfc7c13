/*
 * Stores the flag reported by the main comment's ExpandTextView on the CooComment as
 * mainCommentHasExpandBtn. When the adapter has a fragment, it then passes the comment to
 * recordExpandState; setting the flag first means the fragment sees the updated value.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 主评论是否出现展开按钮，用于曝光统计
 */
final class CommentCollapseListener implements ExpandTextView.OnExpandStateListener {

    final CommentListAdapter adapter;
    final CooComment comment;

    CommentCollapseListener(CommentListAdapter adapter, CooComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onStateChanged(boolean expanded) {
        comment.setMainCommentHasExpandBtn(expanded);
        if (adapter.fragment != null) {
            adapter.fragment.recordExpandState(comment);
        }
    }
}

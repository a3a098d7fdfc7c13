/*
 * Listens for expand-state reports from an ExpandTextView and stores the reported boolean on the
 * comment with setMainCommentHasExpandBtn, keeping it on the data instead of the view that gets
 * recycled.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

final class NoCommentCollapseListener implements ExpandTextView.OnExpandStateListener {

    final CommentListAdapter adapter;
    final CooComment comment;

    NoCommentCollapseListener(CommentListAdapter adapter, CooComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onStateChanged(boolean expanded) {
        comment.setMainCommentHasExpandBtn(expanded);
    }
}

/*
 * Deferred task holding one CooComment: when run, it passes that comment to the fragment's
 * recordExpandState, and it skips the call when the adapter has no fragment.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 追评布局完成后记录展开按钮状态
 */
final class AfterCommentLayoutRunnable implements Runnable {

    final CommentListAdapter adapter;
    final CooComment comment;

    AfterCommentLayoutRunnable(CommentListAdapter adapter, CooComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void run() {
        if (adapter.fragment != null) {
            adapter.fragment.recordExpandState(comment);
        }
    }
}

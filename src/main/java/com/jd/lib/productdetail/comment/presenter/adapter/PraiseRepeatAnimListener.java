/*
 * Animation-end callback that rebinds every row with notifyDataSetChanged once the like animation
 * finishes, so the list reflects the comment's state.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.GiveALikeView;

/**
 * 已赞过：动画结束后刷新状态
 */
final class PraiseRepeatAnimListener implements GiveALikeView.OnAnimationEnd {

    final CommentListAdapter adapter;

    PraiseRepeatAnimListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Calls notifyDataSetChanged when the like animation ends, rebinding all rows after the animation
 * rather than during it.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import com.jd.lib.productdetail.comment.GiveALikeView;

/**
 * 点赞成功动画结束后刷新点赞数
 */
final class PraiseSuccessAnimListener implements GiveALikeView.OnAnimationEnd {

    final CommentListAdapter adapter;

    PraiseSuccessAnimListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Routes a like tap by the comment's isCanPraise flag: when true, CommentListAdapter.praiseComment
 * starts the like flow; otherwise handlePraiseResult runs at once with code "1" and no request is
 * sent from this class.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.comment.GiveALikeView;
import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 点赞：未赞过时登录后点赞，已赞过只播放动画
 */
final class CommentLikeClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CooComment comment;
    final GiveALikeView likeView;

    CommentLikeClickListener(CommentListAdapter adapter, CooComment comment, GiveALikeView likeView) {
        this.adapter = adapter;
        this.comment = comment;
        this.likeView = likeView;
    }

    @Override
    public void onClick(View v) {
        if (comment.isCanPraise()) {
            CommentListAdapter.praiseComment(adapter, comment.getGuid(), comment, likeView);
        } else {
            // Passing "1" as if a result had arrived lets the same result handler serve both this
            // tap and the PraiseResultRunnable callback.
            CommentListAdapter.handlePraiseResult(adapter, comment.getGuid(), "1", comment, likeView);
        }
    }
}

package com.jd.lib.productdetail.comment;

import android.view.View;

/**
 * 标题栏返回（评论列表页、回复列表页共用）
 */
final class BackClickListener implements View.OnClickListener {

    final CommentListActivity listActivity;
    final CommentReplyListActivity replyActivity;

    BackClickListener(CommentListActivity activity) {
        this.listActivity = activity;
        this.replyActivity = null;
    }

    BackClickListener(CommentReplyListActivity activity) {
        this.listActivity = null;
        this.replyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (listActivity != null) {
            listActivity.finish();
        } else if (replyActivity != null) {
            replyActivity.finishReply();
        }
    }
}

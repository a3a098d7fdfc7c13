/*
 * Click handler bound to one CooReply: it asks the adapter's activity to start a reply aimed at
 * that reply's author nickname and reply id.
 */
package com.jd.lib.productdetail.comment.mvp.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.comment.entity.CooReply;

/**
 * 点击回复：回复该用户
 */
final class ReplyItemClickListener implements View.OnClickListener {

    final CommentReplyAdapter adapter;
    final CooReply reply;

    ReplyItemClickListener(CommentReplyAdapter adapter, CooReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showReplyTo(reply.getUserNickName(), reply.getReplyId());
    }
}

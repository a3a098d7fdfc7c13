/*
 * Checks and sends a reply. The button and ReplyKeyListener both call submit, which trims the
 * input, rejects empty text with a toast, logs a click, and passes the text and the current reply
 * target to the presenter.
 */
package com.jd.lib.productdetail.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jd.lib.productdetail.comment.mvp.presenter.CommentReplyPresenter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 提交回复
 */
final class SubmitClickListener implements View.OnClickListener {

    final CommentReplyListActivity activity;

    SubmitClickListener(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        submit(activity);
    }

    static void submit(CommentReplyListActivity activity) {
        // A null Editable counts as empty, and because the text is trimmed, input made only of
        // whitespace is also rejected.
        String content = activity.etReply.getText() == null ? "" : activity.etReply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "回复内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The click is logged only after the content check has passed.
        JDMtaUtils.onClick(activity, "CommentsShare_ReplySubmit", CommentReplyListActivity.CLASS_NAME);
        ((CommentReplyPresenter) activity.getPresenter()).submitReply(content, activity.replyTo);
    }
}

/*
 * Runs after a reply has been sent: it counts the reply, clears the reply target and the input,
 * restores the default hint, hides the keyboard, shows a toast and queries the reply list again.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jd.lib.productdetail.R;

/**
 * 回复成功：计数、清空输入框、收起键盘并刷新列表
 */
final class SubmitSuccessRunnable implements Runnable {

    final CommentReplyListActivity activity;

    SubmitSuccessRunnable(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.replyTimes++;
        // With replyTo cleared, the next submit passes null as its target.
        activity.replyTo = null;
        activity.etReply.setText("");
        activity.etReply.setHint(R.string.lib_pd_comment_reply_input_hint);
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(activity.etReply.getWindowToken(), 0);
        }
        Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
        // Passes false here, unlike the true passed by RefreshListener.
        activity.getCommentReply(false);
    }
}

/*
 * Submits the reply when Enter is pressed in the input box.
 */
package com.jd.lib.productdetail.comment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 输入框回车即提交
 */
final class ReplyKeyListener implements View.OnKeyListener {

    final CommentReplyListActivity activity;

    ReplyKeyListener(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only the key-up event submits, so one press sends one reply.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                SubmitClickListener.submit(activity);
            }
            // Enter is consumed on both key down and key up, so no newline reaches the field.
            return true;
        }
        return false;
    }
}

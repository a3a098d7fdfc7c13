/*
 * Hides the soft keyboard of the reply input when a touch starts on the view it is attached to. It
 * returns false, so the touch still reaches the view's own handling. Nothing happens without an
 * input manager or an input field.
 */
package com.jd.lib.productdetail.comment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸列表区域时收起键盘
 */
final class KeyboardHideTouchListener implements View.OnTouchListener {

    final CommentReplyListActivity activity;
    final InputMethodManager inputManager;

    KeyboardHideTouchListener(CommentReplyListActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction without masking matches only the first pointer going down; a further pointer
        // gives a different value.
        if (event.getAction() == MotionEvent.ACTION_DOWN && inputManager != null && activity.etReply != null) {
            inputManager.hideSoftInputFromWindow(activity.etReply.getWindowToken(), 0);
        }
        return false;
    }
}

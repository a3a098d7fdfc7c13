/*
 * Asks the input method manager to show the soft keyboard for the reply input box.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

    final CommentReplyListActivity activity;

    ShowKeyboardRunnable(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // SHOW_IMPLICIT marks the request as not directly asked for by the user, and the
            // system may ignore it.
            inputManager.showSoftInput(activity.etReply, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

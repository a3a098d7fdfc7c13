/*
 * Stand-in for the platform's captcha dialog: made with the captcha picture's address and a message, it
 * shows a dialog on the current page asking for the answer; OK hands "0" and the answer to submit.
 */
package com.weltetia.common.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

public abstract class CaptchaDialogController {
    protected final String url;
    protected final String message;

    public CaptchaDialogController(String url, String message) {
        this.url = url;
        this.message = message;
        IMyActivity current = BaseFrameUtil.getInstance().getCurrentMyActivity();
        final Activity activity = current == null ? null : current.getThisActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity,
                TextUtils.isEmpty(message) ? "请输入验证码" : message, "取消", "确定");
        final EditText input = new EditText(activity);
        input.setHint(url);
        ((LinearLayout) dialog.messageView.getParent()).addView(input, 2);
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submit("0", input.getText().toString());
            }
        });
        dialog.show();
    }

    protected abstract void submit(String resultCode, String key);
}

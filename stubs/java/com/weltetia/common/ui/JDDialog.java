/*
 * Stand-in for the platform's dialog: a real Dialog with a title, a message and two buttons (posButton
 * on the left, negButton on the right). A button with no listener of its own dismisses the dialog.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JDDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public Button posButton;
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Lays out title, message and the buttons whose text is given; an empty text hides its part. */
    void build(String title, CharSequence message, String leftText, String rightText) {
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, pad / 2, 0, pad);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        posButton = new Button(context);
        negButton = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (!TextUtils.isEmpty(leftText)) {
            posButton.setText(leftText);
            useCancelClickEvent(posButton);
            buttons.addView(posButton, lp);
        }
        if (!TextUtils.isEmpty(rightText)) {
            negButton.setText(rightText);
            negButton.setTextColor(Color.RED);
            useCancelClickEvent(negButton);
            buttons.addView(negButton, new LinearLayout.LayoutParams(lp));
        }
        root.addView(buttons);
        setContentView(root);
    }

    /** The button dismisses the dialog when clicked. */
    public void useCancelClickEvent(Button button) {
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }
}

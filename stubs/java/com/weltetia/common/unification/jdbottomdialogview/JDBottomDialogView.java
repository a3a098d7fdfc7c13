/* Stand-in for the platform's unified bottom dialog: a real Dialog at the bottom holding the content and up to two buttons. */
package com.weltetia.common.unification.jdbottomdialogview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class JDBottomDialogView {
    private final Dialog dialog;

    private JDBottomDialogView(Dialog dialog) {
        this.dialog = dialog;
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private View contentView;
        private boolean expanded;
        private int minHeight;
        private int maxHeight;
        private String leftText;
        private View.OnClickListener leftListener;
        private String rightText;
        private View.OnClickListener rightListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /** Expanded, the dialog is between minHeight and maxHeight tall. */
        public Builder setExpanded(boolean expanded, int minHeight, int maxHeight) {
            this.expanded = expanded;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public JDBottomDialogView create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            addButton(dialog, buttons, leftText, leftListener, Color.parseColor("#FF9B00"));
            addButton(dialog, buttons, rightText, rightListener, Color.RED);
            if (buttons.getChildCount() > 0) {
                root.addView(buttons);
            }
            if (expanded && minHeight > 0) {
                root.setMinimumHeight(minHeight);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        expanded && maxHeight > 0 ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return new JDBottomDialogView(dialog);
        }

        private void addButton(final Dialog dialog, LinearLayout buttons, String text, final View.OnClickListener listener, int color) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

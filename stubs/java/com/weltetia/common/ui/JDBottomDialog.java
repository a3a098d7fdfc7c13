/*
 * Stand-in for the platform's bottom layer: a real Dialog at the bottom of the screen holding the
 * caller's content, an optional title bar with a close button and an optional button under it.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JDBottomDialog extends Dialog {
    /** The title bar: title text and close button. */
    public RelativeLayout mTitleContentLayout;
    public TextView mTitleView;
    public TextView mCloseView;
    public FrameLayout mContentLayout;
    public Button mPosButton;
    private final LinearLayout root;
    private View.OnClickListener posListener;

    public JDBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mTitleContentLayout = new RelativeLayout(context);
        mTitleContentLayout.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(16);
        mTitleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleContentLayout.addView(mTitleView, tlp);
        mCloseView = new TextView(context);
        mCloseView.setText("关闭");
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleContentLayout.addView(mCloseView, clp);
        root.addView(mTitleContentLayout);

        mContentLayout = new FrameLayout(context);
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mPosButton = new Button(context);
        mPosButton.setTextColor(Color.WHITE);
        mPosButton.setBackgroundColor(Color.RED);
        mPosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posListener != null) {
                    posListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(mPosButton);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Puts the content in, with a button when btnText has a word; a fixed height fills 70% of the screen. */
    public void addContentWithHeight(View content, String btnText, boolean fixedHeight) {
        setContent(null, content, btnText, fixedHeight ? 0.7f : 0f);
    }

    /** As above, with the height a share of the screen's (0 for the content's own). */
    public void addContentWithHeight(View content, String btnText, float heightRatio) {
        setContent(null, content, btnText, heightRatio);
    }

    public void addContentWithHeight(View content, String btnText, int height) {
        setContent(null, content, btnText, 0f);
        setHeight(height);
    }

    public void addContentWithTitle(String title, View content, String btnText, boolean fixedHeight) {
        setContent(title, content, btnText, fixedHeight ? 0.7f : 0f);
    }

    public void addContentWithTitleAndHeight(String title, View content, String btnText, boolean isNoTitleDivider, boolean fixedHeight) {
        setContent(title, content, btnText, fixedHeight ? 0.7f : 0f);
    }

    private void setContent(String title, View content, String btnText, float heightRatio) {
        mContentLayout.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mContentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mTitleView.setText(title);
        mTitleContentLayout.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mPosButton.setText(btnText);
        mPosButton.setVisibility(TextUtils.isEmpty(btnText) ? View.GONE : View.VISIBLE);
        posListener = null;
        int height = heightRatio > 0 ? (int) (getContext().getResources().getDisplayMetrics().heightPixels * heightRatio) : 0;
        setHeight(height);
    }

    private void setHeight(int height) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPosBtnClickListener(View.OnClickListener listener) {
        posListener = listener;
    }

    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    /** Style 1 is the gold button of the JX pages, any other the red one. */
    public void setButtonColor(int style) {
        mPosButton.setBackgroundColor(style == 1 ? Color.parseColor("#C9A063") : Color.RED);
        mPosButton.setTextColor(Color.WHITE);
    }

    /** The button's background and text colour; 0 keeps the text colour. */
    public void setButtonColor(int bgColor, int textColor) {
        mPosButton.setBackgroundColor(bgColor);
        if (textColor != 0) {
            mPosButton.setTextColor(textColor);
        }
    }
}

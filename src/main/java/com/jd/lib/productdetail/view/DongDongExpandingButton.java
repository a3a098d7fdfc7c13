/*
 * Floating customer-service button built in code: an icon plus a label that stays hidden until
 * expand is called. expand shows the label, optionally fading it in. When auto pack-up is on, it
 * also posts a PackUpTask after mAutoExpandTime milliseconds. packUp hides the label again. The
 * two setters only affect later expand calls, and onDestroyView removes any pending PackUpTask.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 悬浮的咚咚（客服）按钮：平时只显示图标，展开时显示文字，展开一段时间后可自动收起
 */
public class DongDongExpandingButton extends LinearLayout {

    private final ImageView mIcon;
    /** 展开时显示的文字 */
    public final TextView message;
    private boolean mExpand;
    private boolean mAutoPackUp;
    /**
     * Default hold time of 3000 ms, read at each expand call.
     */
    private int mAutoExpandTime = 3000;
    private final PackUpTask mPackUpTask = new PackUpTask(this);

    public DongDongExpandingButton(Context context) {
        this(context, null);
    }

    public DongDongExpandingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp converted to pixels (for example 24 px at density 3.0) pads all four sides. The
        // label gets half of this as its left gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mIcon = new ImageView(context);
        addView(mIcon);
        message = new TextView(context);
        message.setText("联系客服");
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        message.setTextColor(0xff262626);
        message.setPadding(padding / 2, 0, 0, 0);
        message.setVisibility(View.GONE);
        addView(message);
    }

    /** 展开后是否自动收起 */
    public void setAutoPackUp(boolean autoPackUp) {
        mAutoPackUp = autoPackUp;
    }

    /** 展开保持的时间（毫秒） */
    public void setAutoExpandTime(int millis) {
        mAutoExpandTime = millis;
    }

    public boolean isExpand() {
        return mExpand;
    }

    /**
     * 展开显示文字
     *
     * @param animate 是否渐显
     */
    public void expand(boolean animate) {
        mExpand = true;
        message.setVisibility(View.VISIBLE);
        if (animate) {
            message.setAlpha(0f);
            message.animate().alpha(1f).setDuration(300).start();
        }
        // Removes a pending pack-up first, so expanding again restarts the full delay instead of
        // collapsing early.
        removeCallbacks(mPackUpTask);
        if (mAutoPackUp) {
            postDelayed(mPackUpTask, mAutoExpandTime);
        }
    }

    /**
     * 收起，只显示图标
     */
    public void packUp() {
        // Leaves any queued PackUpTask in place; only expand and onDestroyView remove it.
        mExpand = false;
        message.setVisibility(View.GONE);
    }

    public void onDestroyView() {
        removeCallbacks(mPackUpTask);
        clearAnimation();
    }
}

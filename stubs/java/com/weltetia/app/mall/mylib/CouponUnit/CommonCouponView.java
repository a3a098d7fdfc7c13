/*
 * Stand-in for the platform's CommonCouponView: a coupon card (tag, amount, condition, name,
 * validity and button) built in code; a countdown coupon shows a blinking mark.
 */
package com.weltetia.app.mall.mylib.CouponUnit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonCouponView extends LinearLayout {
    private final TextView tagView;
    private final TextView priceView;
    private final TextView quotaView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView buttonView;
    private final View countdownMark;
    private ObjectAnimator countdownAnimator;
    private CommonCouponEntity entity;

    public CommonCouponView(Context context) {
        this(context, null);
    }

    public CommonCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        tagView = text(12, Color.parseColor("#F2270C"));
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        priceView = text(22, Color.parseColor("#F2270C"));
        LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceParams.leftMargin = dp(6);
        addView(priceView, priceParams);

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        quotaView = text(12, Color.parseColor("#262626"));
        nameView = text(12, Color.parseColor("#8C8C8C"));
        timeView = text(11, Color.parseColor("#8C8C8C"));
        middle.addView(quotaView);
        middle.addView(nameView);
        middle.addView(timeView);
        LayoutParams middleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        middleParams.leftMargin = dp(8);
        addView(middle, middleParams);

        countdownMark = new View(context);
        countdownMark.setBackgroundColor(Color.parseColor("#F2270C"));
        countdownMark.setVisibility(GONE);
        LayoutParams markParams = new LayoutParams(dp(6), dp(6));
        markParams.rightMargin = dp(6);
        addView(countdownMark, markParams);

        buttonView = text(13, Color.WHITE);
        buttonView.setBackgroundColor(Color.parseColor("#F2270C"));
        buttonView.setPadding(dp(10), dp(4), dp(10), dp(4));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setData(CommonCouponEntity entity) {
        this.entity = entity;
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        show(tagView, entity.tagText);
        show(priceView, entity.price);
        show(quotaView, entity.quota);
        show(nameView, entity.name);
        show(timeView, entity.timeDesc);
        show(buttonView, entity.buttonText);
        buttonView.setEnabled(entity.available);
        setAlpha(entity.available ? 1f : 0.5f);
    }

    public CommonCouponEntity getData() {
        return entity;
    }

    /** Shows the countdown mark. */
    public void showOrNotLottieView(boolean show) {
        countdownMark.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            playOrStopAnimation(false);
        }
    }

    /** Blinks the countdown mark, or stops it. */
    public void playOrStopAnimation(boolean play) {
        if (play && countdownMark.getVisibility() == VISIBLE) {
            if (countdownAnimator == null) {
                countdownAnimator = ObjectAnimator.ofFloat(countdownMark, "alpha", 1f, 0.2f);
                countdownAnimator.setDuration(500);
                countdownAnimator.setRepeatCount(ValueAnimator.INFINITE);
                countdownAnimator.setRepeatMode(ValueAnimator.REVERSE);
            }
            if (!countdownAnimator.isStarted()) {
                countdownAnimator.start();
            }
        } else if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownMark.setAlpha(1f);
        }
    }

    /** The tag at the left. */
    public void setOnLeftArrowClickListner(OnClickListener listener) {
        tagView.setOnClickListener(listener);
    }

    /** The button at the right. */
    public void setOnRightArrowClickListner(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    /** The card. */
    public void setOnItemViewClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
    }
}

/*
 * Shows a countdown in a SimpleDraweeView through a CountDownDrawable. Builder collects sizes and
 * colours, and build() creates the drawable showing "00" minutes and seconds and resizes the view.
 * startCountdown then creates or resets a DrawableCountdownTimer, whose ticks write into the
 * drawable and whose finish calls the FinishListener. build() must run before a countdown starts,
 * because each tick reads drawable.
 */
package com.jd.lib.productdetail.core.utils;

import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

public final class CountdownController {
    /**
     * Passed as the delay argument to each timer call here, alongside the fixed 1000 ms tick.
     */
    private static int tickInterval = 1000;
    private SimpleDraweeView imageView;
    private int width;
    private int height;
    FinishListener finishListener;
    private int ringWidth;
    private int ringColor;
    private int strokeWidth;
    private int radius;
    private int textSize;
    MyCountdownTimer timer;
    CountDownDrawable drawable;

    public CountdownController(SimpleDraweeView imageView) {
        this.imageView = imageView;
    }

    /**
     * A zero in ringColor, ringWidth, strokeWidth, radius or textSize leaves that drawable setting
     * at its default.
     */
    public final void setupDrawable() {
        this.drawable = new CountDownDrawable(true);

        this.drawable.setItemWidth(width);
        this.drawable.setItemHeight(height);

        if (ringColor != 0) {
            this.drawable.setRingColor(ringColor);
        }

        if (ringWidth != 0) {
            this.drawable.setRingWidth(ringWidth);
        }

        if (strokeWidth != 0) {
            this.drawable.setStrokeWidth(strokeWidth);
        }

        if (radius != 0) {
            this.drawable.setRadius((float) radius);
        }

        if (textSize != 0) {
            this.drawable.setTextSize(textSize);
        }

        this.drawable.setHours("");
        this.drawable.setMinutes("00");
        this.drawable.setSeconds("00");

        imageView.setImageDrawable(drawable);
        // The view must already have layout params, or this throws a NullPointerException.
        // Example: with width 60 and dip2px(2f) returning 4, the new width is 60 * 3 + 40 = 220.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = this.width * 3 + ProductDetailUtils.dip2px(2f) * 10;
        layoutParams.height = this.height + ProductDetailUtils.dip2px(2f) * 2;
        imageView.setLayoutParams(layoutParams);
    }

    public final void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * The first call creates and starts a timer; later calls reuse it and reset it to the new
     * time.
     */
    public final void startCountdown(long time) {
        if (null == timer) {
            timer = new DrawableCountdownTimer(this, time, tickInterval).start();
        } else {
            timer.reset(time, 1000L, tickInterval);
        }
    }

    public final void cancelCountdown() {
        // Does nothing if no countdown was ever started.
        if (timer != null) {
            timer.cancel(tickInterval);
        }
    }

    public static final class Builder {
        CountdownController owner;

        public Builder(SimpleDraweeView imageView) {
            owner = new CountdownController(imageView);
        }

        public final Builder setWidth(int width) {
            owner.width = width;
            return this;
        }

        public final Builder setHeight(int height) {
            owner.height = height;
            return this;
        }

        public final Builder setRingWidth(int innerRingWidth) {
            owner.ringWidth = innerRingWidth;
            return this;
        }

        public final Builder setRingColor(int innerRingColor) {
            owner.ringColor = innerRingColor;
            return this;
        }

        public final Builder setRadius(int radius) {
            owner.radius = radius;
            return this;
        }

        public final Builder setStrokeWidth(int strokeWidth) {
            owner.strokeWidth = strokeWidth;
            return this;
        }

        public final Builder setTextSize(int textSize) {
            owner.textSize = textSize;
            return this;
        }

        /**
         * Calling build() again rebuilds the drawable on the same controller.
         */
        public final CountdownController build() {
            owner.setupDrawable();
            return owner;
        }
    }

    /**
     * DrawableCountdownTimer does not read the boolean result.
     */
    public interface FinishListener {
        /**
         * 结束事件
         */
        boolean onFinished();
    }
}

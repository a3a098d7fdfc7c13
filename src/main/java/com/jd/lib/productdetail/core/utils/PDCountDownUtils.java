/*
 * Adapts CountdownController to an older API. The Builder maps border to ring colour and padding
 * to ring width on CountdownController.Builder, and it records the background and text colours
 * itself. build creates the controller first, and only after that sets those two colours on the
 * controller's drawable. The resulting instance forwards the listener, start and cancel straight
 * to the controller.
 */
package com.jd.lib.productdetail.core.utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 旧版价格楼层的 "时:分:秒" 倒计时图, 实现见 CountdownController (边框即 CountdownController 的环).
 */
public final class PDCountDownUtils {

    /** 倒计时结束; 返回值同 CountdownController.FinishListener */
    public interface OnCountDownListener extends CountdownController.FinishListener {
    }

    private final CountdownController controller;

    /**
     * Package-private, so code outside the package gets an instance only from Builder.build.
     */
    PDCountDownUtils(CountdownController controller) {
        this.controller = controller;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        controller.setFinishListener(listener);
    }

    /** 倒计时时长, 与 CountdownController.startCountdown 相同 */
    public void start(long time) {
        controller.startCountdown(time);
    }

    public void cancel() {
        controller.cancelCountdown();
    }

    public static final class Builder {
        private final CountdownController.Builder builder;
        private int backgroundColor;
        private int textColor;
        /**
         * The has-flags let a colour value of 0 be chosen on purpose; without them, 0 could not be
         * told apart from never calling the setter.
         */
        private boolean hasBackground;
        private boolean hasTextColor;

        public Builder(SimpleDraweeView view) {
            builder = new CountdownController.Builder(view);
        }

        public Builder setWidth(int width) {
            builder.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            builder.setHeight(height);
            return this;
        }

        public Builder setBorderColor(int color) {
            builder.setRingColor(color);
            return this;
        }

        /** 边框和数字之间的间距 (内环宽度) */
        public Builder setPadding(int padding) {
            builder.setRingWidth(padding);
            return this;
        }

        public Builder setTextSize(int size) {
            builder.setTextSize(size);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            hasBackground = true;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            hasTextColor = true;
            return this;
        }

        public PDCountDownUtils build() {
            CountdownController controller = builder.build();
            // Recorded colours are dropped when the controller has no drawable, and each one is
            // applied only if its setter was called.
            if (controller.drawable != null) {
                if (hasBackground) {
                    controller.drawable.setBlockColor(backgroundColor);
                }
                if (hasTextColor) {
                    controller.drawable.setTextColor(textColor);
                }
            }
            return new PDCountDownUtils(controller);
        }
    }
}

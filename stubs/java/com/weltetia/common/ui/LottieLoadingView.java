/* Stand-in for the platform's loading animation: a spinning progress view. */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LottieLoadingView extends FrameLayout {
    private boolean animating;

    public LottieLoadingView(Context context) {
        this(context, null);
    }

    public LottieLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void playAnimation() {
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public static void freeLottieMemory(LottieLoadingView view) {
        if (view != null) {
            view.cancelAnimation();
        }
    }
}

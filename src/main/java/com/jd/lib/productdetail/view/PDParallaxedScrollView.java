/*
 * Scrolls vertically while shifting one chosen view by the scroll offset divided by a factor,
 * which gives a parallax effect. Each scroll change also goes to an optional listener. Touch
 * interception compares the horizontal and vertical movement added up since the finger went down,
 * and passes horizontally led gestures on to the children.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.weltetia.common.ui.JDScrollView;

public class PDParallaxedScrollView extends ScrollView {
    private View parallaxedViews;

    private float parallaxFactor = DEFAULT_PARALLAX_FACTOR;

    private static final float DEFAULT_PARALLAX_FACTOR = 1.9f;

    private JDScrollView.OnJDScrollListener onScrollListener;

    public PDParallaxedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxView(View view) {
        parallaxedViews = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }

        // With t at 380 the view shifts down 200 px, so it seems to scroll at about half the
        // content's speed.
        if (parallaxedViews != null) {
            float input = t;
            float factoredInput = input / parallaxFactor;
            parallaxedViews.setTranslationY(factoredInput);
        }
    }

    public void setOnJDScrollListener(JDScrollView.OnJDScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are reset on each down, so they cover only the current gesture.
                yDistance = 0;
                xDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                intercepted = super.onInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute steps are summed, so back-and-forth motion counts as well as net
                // travel.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);

                xLast = curX;
                yLast = curY;

                // 横向滑动为主时不拦截，否则交给ScrollView处理
                if (xDistance > yDistance) {
                    intercepted = false;
                    break;
                }

            // A move led by vertical motion falls through to here, and ScrollView decides as
            // usual.
            default:
                intercepted = super.onInterceptTouchEvent(ev);
                break;
        }

        return intercepted;
    }

    /**
     * These hold the touch state between events of one gesture.
     */
    private float xDistance, yDistance, xLast, yLast;
}

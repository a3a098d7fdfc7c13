/*
 * Stand-in for the platform's two-screen flip layout: its first two children are the screens. Pulling
 * up past the end of screen 0 flips to screen 1, pulling down at the top of screen 1 flips back.
 */
package com.weltetia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class JDFlipPageLayout extends FrameLayout {
    public interface IFlipPage {
        boolean isFlipToTop();

        boolean isFlipToBottom();
    }

    public interface IFlipListener {
        void onFlipCompleted(int state);
    }

    private IFlipPage firstPage;
    private IFlipPage secondPage;
    private IFlipListener flipListener;
    private int currentScreen;
    private float downY;
    private final int flipDistance;

    public JDFlipPageLayout(Context context) {
        this(context, null);
    }

    public JDFlipPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setFlipFragment(IFlipPage first, IFlipPage second) {
        this.firstPage = first;
        this.secondPage = second;
    }

    public void setFlipListener(IFlipListener listener) {
        this.flipListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showScreen();
    }

    private void showScreen() {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.setVisibility(i == currentScreen ? VISIBLE : GONE);
        }
    }

    public void snapToNext() {
        snapTo(1);
    }

    public void snapToPrev() {
        snapTo(0);
    }

    private void snapTo(int screen) {
        if (currentScreen == screen) {
            return;
        }
        currentScreen = screen;
        showScreen();
        if (flipListener != null) {
            flipListener.onFlipCompleted(screen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (currentScreen == 0 && dy < -flipDistance && firstPage != null && firstPage.isFlipToBottom()) {
                return true;
            }
            if (currentScreen == 1 && dy > flipDistance && secondPage != null && secondPage.isFlipToTop()) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (currentScreen == 0 && dy < -flipDistance) {
                snapToNext();
                return true;
            }
            if (currentScreen == 1 && dy > flipDistance) {
                snapToPrev();
                return true;
            }
        }
        return true;
    }
}

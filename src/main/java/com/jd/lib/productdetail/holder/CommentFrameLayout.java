/*
 * A FrameLayout that takes over rightward horizontal drags from its children and, when the finger
 * lifts, slides itself off the right edge of the screen. onInterceptTouchEvent records the down
 * point and claims the gesture once a move is clearly horizontal and to the right; after that
 * onTouchEvent receives the events and starts slideOut on ACTION_UP.
 */
package com.jd.lib.productdetail.holder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

public class CommentFrameLayout extends FrameLayout {

    private int downX;
    private int downY;
    /**
     * Scaled system touch slop in pixels, read once in the constructor; horizontal travel must
     * exceed it before a drag is intercepted.
     */
    private int touchSlop;

    public CommentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                downX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int) ev.getY();
                final int x = (int) ev.getX();
                int scrollX = downX - x;
                // scrollX is negative when the finger moved right. Example: down at (100,100) and
                // move to (140,110) gives scrollX -40 and scrollY -10; 40 is more than twice 10,
                // so with a slop under 40 the gesture is taken.
                int scrollY = downY - y;
                if (Math.abs(scrollX) > Math.abs(scrollY) * 2 && Math.abs(scrollX) > touchSlop
                        && scrollX < 0) {// 横向滑动
                    ret = true;
                }
                break;

            default:
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                slideOut();
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming here, so the
        // ACTION_UP that starts slideOut is delivered.
        return true;
    }

    SlideListener listener;

    public final void setListener(SlideListener listener) {
        this.listener = listener;
    }

    // 向右滑出动画
    public final void slideOut() {
        // Moves translationX from 0 to the screen width over 400 ms; the end listener is handed
        // this view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0, ProductDetailUtils.getScreenWidth());
        animator.addListener(new CommentAnimEndListener(this));
        animator.setDuration(400);
        animator.start();
    }

    interface SlideListener {
        void onSlideOut();
    }
}

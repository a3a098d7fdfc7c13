/*
 * Extends a paging view so that, besides horizontal paging, a mostly vertical downward drag moves
 * and shrinks the whole pager, and releasing it far enough plays an exit animation.
 * onInterceptTouchEvent records the down point and claims the gesture by setting dragging.
 * onTouchEvent then drives translation and scale from that same down point until release. The
 * exiting flag is set once by startExit and makes both touch methods ignore further input, while
 * canScroll turns all touch handling off. What happens after the exit animation is left to the
 * DropDownExitListener attached in startExit.
 */
package com.jd.lib.productdetail.comment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 大图翻页：左右翻页，向下拖动超过四分之一屏高时退出页面
 */
public class DropDownViewPager extends ViewPager {

    /**
     * 翻页监听（与ViewPager的相同）
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * 是否允许翻页与下拉退出
     */
    public boolean canScroll = true;
    /**
     * Platform minimum movement in pixels, scaled for the screen, that a downward drag must exceed
     * before this view claims it.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Set when an exit animation starts and never cleared in this class; while true, touches are
     * neither intercepted nor handled and later startExit calls return at once.
     */
    boolean exiting;

    public DropDownViewPager(Context context) {
        this(context, null);
    }

    public DropDownViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll || exiting) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the offsets correct while the view itself is being
                // translated and scaled during the drag.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with touchSlop 24, dx 10 and dy 30, 30 > 24 and 30 > 20, so the gesture
                // is claimed; with dx 20 it is not, because 30 < 40.
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // 向下且以竖直方向为主时由本控件处理拖动
                if (dy > touchSlop && dy > Math.abs(dx) * 2) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        // An IllegalArgumentException from the superclass is swallowed and reported as not
        // intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll || exiting) {
            return false;
        }
        // Until a downward drag has been claimed, events go to normal horizontal paging.
        if (!dragging) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        // Upward movement is clamped to zero, so the pager never moves above its resting place.
        float dy = Math.max(0f, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                // Scale shrinks with drag distance relative to height, floored at 0.7: for height
                // 1000 and dy 150 it is 0.85, and any dy of 300 or more gives 0.7; Math.max(1,
                // ...) avoids dividing by zero before layout.
                float scale = 1f - Math.min(0.3f, dy / Math.max(1, getHeight()));
                setScaleX(scale);
                setScaleY(scale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is a quarter of the height: with height 1000 a release at dy 260
                // exits, while one at 240 animates back to its rest position and full size over
                // 200 ms.
                if (dy > getHeight() / 4f) {
                    startExit("1");
                } else {
                    animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 退出动画后关闭页面
     *
     * @param type 退出方式：1 下拉，2 返回按钮，4 系统返回键
     */
    public final void startExit(String type) {
        // Only the first call runs; any later call returns at once, whatever its type.
        if (exiting) {
            return;
        }
        exiting = true;
        AnimatorSet set = new AnimatorSet();
        // Starts from the current offset, which may already be partly dragged down, moves a full
        // view height down and fades to transparent at the same time.
        set.playTogether(ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getHeight()),
                ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f));
        // A drag exit uses 200 ms; every other type uses 250 ms.
        set.setDuration("1".equals(type) ? 200L : 250L);
        set.addListener(new DropDownExitListener(this));
        set.start();
    }
}

/*
 * ViewPager that can size itself to its tallest child, refuse scrolling and absorb errors raised
 * while handling touches. When needResetHeight is set and ClickThrottle.check returns false,
 * onMeasure measures every child with an unbounded height and fixes the pager to the largest
 * result. While scrolling is off, scrollTo is ignored.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.productdetail.core.utils.ClickThrottle;
import com.weltetia.corelib.utils.Log;

public class PDViewPager extends ViewPager {
    private boolean mFirstLayout = true;
    private boolean isCanScroll = true;
    private boolean needResetHeight = true;

    public PDViewPager(Context context) {
        super(context);
    }

    public PDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            // Any exception from the pager's own touch handling is caught, and the event is then
            // reported as not handled.
            flag = super.onTouchEvent(ev);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("JDViewPager", " ---> ");
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 是否按最高的子View重设高度
     */
    public void needResetHeight(boolean needResetHeight) {
        this.needResetHeight = needResetHeight;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Calls made while scrolling is off leave the scroll position unchanged.
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Only the first attach reaches ViewPager; later re-attaches skip its attach handling.
        if (mFirstLayout) {
            super.onAttachedToWindow();
        }
        mFirstLayout = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needResetHeight && !ClickThrottle.check(getContext())) {
            // 高度取最高的子 View
            int maximumHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Children get the pager's own width spec and no height limit, so each reports its
                // full natural height.
                view.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );
                int height = view.getMeasuredHeight();
                if (height > maximumHeight)
                    maximumHeight = height;
            }
            // With no children, the pager gets an exact height of 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maximumHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

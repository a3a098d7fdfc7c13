/*
 * A ViewPager whose swipe handling can be switched off. When scrollEnabled is false, both touch
 * hooks return false without calling the parent, so drags are neither intercepted nor turned into
 * page moves. setCurrentItem still works, so tab taps can still switch pages.
 */
package com.jd.lib.productdetail.core.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 商详页 B 方案的标签页: 可关闭左右滑动 (仍可用标签切换).
 */
public class PDTabViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public PDTabViewPager(Context context) {
        super(context);
    }

    public PDTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /** 重新显示当前页 (页面数据刷新之后) */
    public void resume() {
        // Re-selects the current index without animation, and only when an adapter with at least
        // one page is set.
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            setCurrentItem(getCurrentItem(), false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: while disabled, the parent never sees the event, so its drag state is
        // never updated.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}

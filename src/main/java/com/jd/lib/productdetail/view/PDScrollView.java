/*
 * A ScrollView that forwards each scroll-position change, with the new and old offsets, to at most
 * one registered listener.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情的ScrollView
 */
public class PDScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public PDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 滚动位置变化时通知监听器
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base call runs first, so the listener is told only after the base view has handled
        // the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * The callback receives the scrolling view with the new x and y offsets followed by the old
     * ones.
     */
    public interface ScrollViewListener {
        //onScrollChanged会返回当前的x , y及你滚动之前获得的x , y
        public void onScrollChanged(PDScrollView scrollView, int x, int y, int oldx, int oldy);

    }
}

/*
 * Lets a RecyclerView take taps that land on sticky header areas before its items see them. A
 * GestureDetector reads every intercepted event. When HeaderGestureListener reports a single tap
 * that ItemHeaderDecoration.handleClick maps to a position other than -1, or any double tap,
 * onInterceptTouchEvent returns true. The RecyclerView then consumes that gesture, and
 * onTouchEvent ignores it.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private ItemHeaderDecoration headerDecoration;//头部分隔线

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, ItemHeaderDecoration decor) {
        gestureDetector =
                new GestureDetector(recyclerView.getContext(), new HeaderGestureListener());
        headerDecoration = decor;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
    private final class HeaderGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // handleClick gets the tap coordinates cut to whole pixels. A return of -1 lets the
            // tap pass through to the items.
            int position = headerDecoration.
                    handleClick((int) e.getX(), (int) e.getY());//点击触发时间 处理点击事件
            return position != -1;
        }
        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            // Double taps are always consumed, so they never reach the items underneath.
            return true;
        }
    }

}

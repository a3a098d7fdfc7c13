/*
 * Layout manager for the floor list. It lays out one extra viewport of floors ahead of scrolling,
 * swallows index errors during layout, and turns off predictive item animations.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltetia.corelib.utils.Log;

/**
 * 楼层列表的LayoutManager：预留一屏的额外布局空间，使下方楼层提前创建；
 * 布局时数据变化引起的越界异常只记录，不让页面崩溃。
 */
public class FloorLinearLayoutManager extends LinearLayoutManager {

    public FloorLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The extra space is at least getHeight(), so a list 2000 px tall lays out 2000 px ahead.
     * Before the first layout, when the height is 0, the superclass value is used.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // One extra screen of floors is laid out ahead of scrolling.
        return Math.max(super.getExtraLayoutSpace(state), getHeight());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from this pass is dropped and is logged only when Log.D is
        // on.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            if (Log.D) {
                Log.d("FloorLinearLayoutManager", "onLayoutChildren -->> " + e);
            }
        }
    }

    /**
     * Returning false skips the pre-layout pass that RecyclerView runs for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}

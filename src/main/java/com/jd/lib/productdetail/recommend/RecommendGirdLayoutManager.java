/*
 * A GridLayoutManager that survives an IndexOutOfBoundsException during layout. The exception is
 * logged when Log.D is set, and that layout pass is abandoned.
 */
package com.jd.lib.productdetail.recommend;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltetia.corelib.utils.Log;

/**
 * 推荐页的网格布局：数据刷新与布局同时发生时的越界异常只记录，不让页面崩溃
 */
public class RecommendGirdLayoutManager extends GridLayoutManager {

    public RecommendGirdLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            if (Log.D) {
                Log.d("RecommendGirdLayoutManager", "onLayoutChildren -->> " + e);
            }
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Predictive item animations are off, so layout skips the pre-layout pass.
        return false;
    }
}

/*
 * Base for divider floors. onCreatedView builds the root and a single line view sized from the
 * subclass hooks, and showData later paints it with getLineColor. onDestroyView drops the
 * reference, so later showData calls do nothing. Subclasses supply only the height, the colour and
 * optionally a left margin.
 */
package com.jd.lib.productdetail.core.floor.commonlines;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 分割线楼层的公共部分：根布局为一个FrameLayout，里面一条指定高度、颜色和左边距的线
 */
abstract class PDDividerFloor extends PDBaseFloor {

    private View divider;

    PDDividerFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    /** 线的高度（px） */
    protected abstract int getLineHeight();

    /** 线的颜色 */
    protected abstract int getLineColor();

    /** 线的左边距（px） */
    protected int getLineMarginLeft() {
        return 0;
    }

    /**
     * Rounds to nearest: 10dp at density 1.5 gives 15.5, truncated to 15.
     */
    protected final int dp(float dp) {
        return (int) (mContext.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected void onCreatedView() {
        FrameLayout root = new FrameLayout(mContext);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        divider = new View(mContext);
        // The height is clamped to at least 1 px, so a hook returning 0 or a negative value still
        // yields a visible line.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, getLineHeight()));
        params.leftMargin = getLineMarginLeft();
        root.addView(divider, params);
        mRootView = root;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        if (divider != null) {
            // The colour is set here rather than at creation, so the line has no background until
            // data is shown.
            divider.setBackgroundColor(getLineColor());
        }
    }

    @Override
    protected int getBackGroundColor() {
        return 0xffffffff;
    }

    @Override
    protected void onDestroyView() {
        divider = null;
    }
}

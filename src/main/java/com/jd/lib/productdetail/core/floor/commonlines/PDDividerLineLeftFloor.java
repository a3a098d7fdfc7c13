/*
 * Divider floor with the same 1 px line and colour as PDDividerLineFloor, but indented from the
 * left by 10dp converted to px.
 */
package com.jd.lib.productdetail.core.floor.commonlines;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 左侧留白的细线（white_line_L）
 */
public class PDDividerLineLeftFloor extends PDDividerFloor {

    public PDDividerLineLeftFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    @Override
    protected int getLineHeight() {
        return 1;
    }

    @Override
    protected int getLineColor() {
        return 0xffe9e9e9;
    }

    @Override
    protected int getLineMarginLeft() {
        // At density 3 this is 30 px.
        return dp(10);
    }
}

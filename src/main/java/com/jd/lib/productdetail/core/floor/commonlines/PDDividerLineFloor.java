/*
 * Full-width divider floor: a line exactly 1 px tall, not scaled by density, with a fixed colour
 * and no left margin.
 */
package com.jd.lib.productdetail.core.floor.commonlines;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 通栏细线（line）
 */
public class PDDividerLineFloor extends PDDividerFloor {

    public PDDividerLineFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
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
}

/*
 * Divider floor whose line is 10dp tall with a fixed colour and no left margin; everything else
 * comes from PDDividerFloor.
 */
package com.jd.lib.productdetail.core.floor.commonlines;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.lib.productdetail.core.floor.PDFloorData;

/**
 * 灰色分割条（grey_strip），前后楼层由适配器设为圆角
 */
public class PDDividerBlockFloor extends PDDividerFloor {

    public PDDividerBlockFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    @Override
    protected int getLineHeight() {
        // At density 2 this is 20 px.
        return dp(10);
    }

    @Override
    protected int getLineColor() {
        return 0xfff2f2f2;
    }
}

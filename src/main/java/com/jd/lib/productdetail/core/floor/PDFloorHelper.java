/*
 * Gives floors one static entry point for styling promotion tag text, and hands the work straight
 * to FloorThemeHelper.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.widget.TextView;

/**
 * 楼层通用样式
 */
public final class PDFloorHelper {

    private PDFloorHelper() {
    }

    /**
     * 促销标签样式
     */
    public static void setTagTextStyle(Context context, boolean selected, int theme, TextView[] textViews) {
        FloorThemeHelper.applyTagColor(context, selected, theme, textViews);
    }
}

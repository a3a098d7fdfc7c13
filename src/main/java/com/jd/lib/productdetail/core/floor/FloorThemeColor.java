/*
 * Static shortcuts over FloorThemeHelper. applyTagColor, setThemeTextColor and the overloads of
 * applyTextColor and applyTheme that take a selected flag all style tags. The overloads without
 * that flag color plain text.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.widget.TextView;

/**
 * 促销标签的主题色
 */
public final class FloorThemeColor {

    private FloorThemeColor() {
    }

    /**
     * 标签文字与边框
     */
    public static void applyTextColor(Context context, boolean selected, int theme, TextView[] textViews) {
        // A selected tag gets white text on a frame filled with the theme color; an unselected tag
        // gets theme-color text and a theme-color border.
        FloorThemeHelper.applyTagColor(context, selected, theme, textViews);
    }

    /**
     * 普通文字的主题色（不区分选中）
     */
    public static void applyTextColor(Context context, int theme, TextView[] textViews) {
        // Under the default theme, plain text keeps its existing color, because applyTextViewColor
        // returns early for that theme.
        FloorThemeHelper.applyTextViewColor(context, theme, textViews);
    }

    public static void applyTagColor(Context context, boolean selected, int theme, TextView[] textViews) {
        FloorThemeHelper.applyTagColor(context, selected, theme, textViews);
    }

    /** 同 applyTextColor（促销弹层的标签） */
    public static void applyTheme(Context context, boolean selected, int theme, TextView[] textViews) {
        FloorThemeHelper.applyTagColor(context, selected, theme, textViews);
    }

    /** 同 applyTextColor(context, theme, views)：普通文字的主题色 */
    public static void applyTheme(Context context, int theme, TextView[] textViews) {
        FloorThemeHelper.applyTextViewColor(context, theme, textViews);
    }

    /** 同 applyTextColor（B网关促销行的标签） */
    public static void setThemeTextColor(Context context, boolean selected, int theme, TextView[] textViews) {
        FloorThemeHelper.applyTagColor(context, selected, theme, textViews);
    }

    /** 主题色 */
    public static int getThemeColor(Context context, int theme) {
        // The context is passed through, but the helper never reads it, so null is accepted.
        return FloorThemeHelper.getThemeColor(context, theme);
    }
}

/*
 * Maps each FloorTheme value to a color and applies it to text views, tag frames, image tints and
 * indicator backgrounds. The colors are parsed once into constants. Every apply method skips a
 * null array and null entries, and each view gets its own new GradientDrawable.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 楼层主题的取色与应用
 */
public final class FloorThemeHelper {

    /**
     * DEFAULT_TEXT_COLOR and BLACK_COLOR hold the same value, so ad text looks the same under the
     * default and black themes.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#f2270c");
    private static final int RED_COLOR = Color.parseColor("#e4254f");
    private static final int GOLD_COLOR = Color.parseColor("#c89b40");
    private static final int BLACK_COLOR = Color.parseColor("#262626");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#262626");
    private static final int DEFAULT_FRAME_COLOR = Color.parseColor("#999999");

    private FloorThemeHelper() {
    }

    /**
     * 主题色；未知主题按默认
     */
    public static int getThemeColor(Context context, int theme) {
        // The context is never read, so callers may pass null. Any int outside RED, GOLD and
        // BLACK, such as 7, gives DEFAULT_COLOR.
        switch (theme) {
            case FloorTheme.RED:
                return RED_COLOR;
            case FloorTheme.GOLD:
                return GOLD_COLOR;
            case FloorTheme.BLACK:
                return BLACK_COLOR;
            default:
                return DEFAULT_COLOR;
        }
    }

    /**
     * 主题色文字（如省钱金额）
     */
    public static void applyFloorTheme(Context context, int theme, TextView... textViews) {
        applyColor(getThemeColor(context, theme), textViews);
    }

    /**
     * 带边框的文字：文字与边框都用主题色，默认主题为灰色边框
     */
    public static void applyFrameTextTheme(Context context, int theme, TextView... textViews) {
        // The default theme uses the grey frame color for both text and border; other themes use
        // their theme color. In every case the text and frame colors match.
        int color = theme == FloorTheme.DEFAULT ? DEFAULT_FRAME_COLOR : getThemeColor(context, theme);
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
                textView.setBackgroundDrawable(frame(context, color, false));
            }
        }
    }

    /**
     * 普通文字：默认主题保持原色
     */
    public static void applyTextViewColor(Context context, int theme, TextView... textViews) {
        // Returning early leaves whatever color the layout set, instead of forcing the default
        // red.
        if (theme == FloorTheme.DEFAULT) {
            return;
        }
        applyColor(getThemeColor(context, theme), textViews);
    }

    /**
     * 带边框的价格
     */
    public static void applyFramePriceTextColor(Context context, int theme, TextView... textViews) {
        // Unlike applyFrameTextTheme, the default theme here gets the default red, not grey.
        int color = getThemeColor(context, theme);
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
                textView.setBackgroundDrawable(frame(context, color, false));
            }
        }
    }

    /**
     * 价格文字
     */
    public static void applyPriceTextColor(Context context, int theme, TextView... textViews) {
        applyColor(getThemeColor(context, theme), textViews);
    }

    /**
     * 圆点指示器背景
     */
    public static void applyIndicatorBackground(int theme, View... views) {
        // Passing a null context is fine here because getThemeColor ignores it.
        int color = getThemeColor(null, theme);
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(color);
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 长条指示器背景
     */
    public static void applyRectIndicatorBackground(int theme, View... views) {
        int color = getThemeColor(null, theme);
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                // The corner radius is 2 dp, taken from the view's own density: a density of 3
                // gives 6 px.
                drawable.setCornerRadius(view.getResources().getDisplayMetrics().density * 2);
                drawable.setColor(color);
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 广告词文字：默认主题为默认文字色
     */
    public static void applyAdTextColor(Context context, int theme, TextView... textViews) {
        // The default theme gives dark text here, instead of the default red used by the price
        // methods.
        applyColor(theme == FloorTheme.DEFAULT ? DEFAULT_TEXT_COLOR : getThemeColor(context, theme), textViews);
    }

    /**
     * 促销标签：选中时主题色实底白字，否则主题色边框
     */
    public static void applyTagColor(Context context, boolean selected, int theme, TextView... textViews) {
        int color = getThemeColor(context, theme);
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                // Selected tags get white text over a frame filled with the theme color.
                // Unselected tags get theme-color text over a transparent frame with a theme-color
                // border.
                textView.setTextColor(selected ? Color.WHITE : color);
                textView.setBackgroundDrawable(frame(context, color, selected));
            }
        }
    }

    /**
     * 标签图片（箭头等）着色
     */
    public static void applyImageTheme(Context context, boolean selected, int theme, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Only the unselected default case clears the tint. Selected always tints white, whatever
        // the theme.
        if (theme == FloorTheme.DEFAULT && !selected) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(selected ? Color.WHITE : getThemeColor(context, theme));
        }
    }

    private static void applyColor(int color, TextView... textViews) {
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    private static Drawable frame(Context context, int color, boolean fill) {
        // Without a context the density falls back to 2, so the frame still gets 4 px corners.
        float density = context != null ? context.getResources().getDisplayMetrics().density : 2f;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(2 * density);
        // The stroke is half a dp wide, with a minimum of 1 px. A density of 3 gives (int) 1.5 =
        // 1, a density of 4 gives 2, and a density of 1 gives 0, which is raised to 1.
        drawable.setStroke(Math.max(1, (int) (0.5f * density)), color);
        drawable.setColor(fill ? color : Color.TRANSPARENT);
        return drawable;
    }
}

/* Stand-in for the platform's themed title bars: no theme is set here, so titles keep their own look. */
package com.weltetia.common.unification.title.theme;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ThemeTitleHelper {
    public static boolean isThemeTitleEffected(String modelId) {
        return false;
    }

    public static String getThemeTitleColorStyle(String modelId) {
        return "";
    }

    /** The theme's icon for the name; 0 without a theme. */
    public static int getTitleDrawableResourceId(String name, String modelId) {
        return 0;
    }

    public static Drawable getTitleBg(Activity activity, String modelId) {
        return null;
    }

    /** Without a theme there is no background to load, so the callback is not called. */
    public static void displayTitleBg(String modelId, ImageView imageView, ILoadBgCallback callback) {
    }
}

/*
 * Stand-in for the platform's DPIUtil: sizes from the screen's display metrics.
 */
package com.weltetia.jdsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : JdSdk.getInstance().getApplicationContext();
        return ctx.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(float px) {
        return px2dip(null, px);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static float getDensity() {
        return metrics(null).density;
    }

    public static int getWidth() {
        return metrics(null).widthPixels;
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight() {
        return metrics(null).heightPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The width the activity's window has. */
    public static int getAppWidth(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return getWidth();
        }
        int width = activity.getWindow().getDecorView().getWidth();
        return width > 0 ? width : getWidth(activity);
    }
}

/*
 * Stand-in for the platform's jdsdk ToastUtils: shows android Toasts.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {

    public static void shortToast(String message) {
        shortToast(JdSdk.getInstance().getApplicationContext(), message);
    }

    public static void shortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        Context ctx = context != null ? context : JdSdk.getInstance().getApplicationContext();
        show(ctx, ctx.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void longToast(String message) {
        longToast(JdSdk.getInstance().getApplicationContext(), message);
    }

    private static void show(Context context, String message, int duration) {
        Context ctx = context != null ? context : JdSdk.getInstance().getApplicationContext();
        if (ctx != null && message != null) {
            Toast.makeText(ctx, message, duration).show();
        }
    }
}

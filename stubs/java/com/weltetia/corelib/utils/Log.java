/*
 * Stand-in for the platform's Log: switches per level, printing to android.util.Log.
 */
package com.weltetia.corelib.utils;

public class Log {
    public static boolean D = true;
    public static boolean E = true;
    public static boolean I = true;
    public static boolean V = true;
    public static boolean W = true;

    public static void d(String tag, String msg) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(tr), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (I) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (I) {
            android.util.Log.i(tag, String.valueOf(msg), tr);
        }
    }

    public static void v(String tag, String msg) {
        if (V) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (V) {
            android.util.Log.v(tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        if (W) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (W) {
            android.util.Log.w(tag, String.valueOf(msg), tr);
        }
    }
}

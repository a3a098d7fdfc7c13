/*
 * Stand-in for the platform's OKLog: switches per level, printing to android.util.Log.
 */
package com.weltetia.sdk.oklog;

import com.weltetia.corelib.utils.Log;

public class OKLog {
    public static boolean D = Log.D;
    public static boolean E = Log.E;
    public static boolean I = Log.I;
    public static boolean V = Log.V;
    public static boolean W = Log.W;

    public static void d(String tag, String msg) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(tr), tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (I) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (V) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (W) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }
}

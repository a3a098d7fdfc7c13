/*
 * Stand-in for the platform's BaseApplication: the running Application and a main-thread handler.
 */
package com.weltetia.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class BaseApplication {
    private static Application instance;
    private static Handler handler;

    /** Called by AuraGlobalSetting.initJdMallBaseApplication when the app starts. */
    public static void setInstance(Application application) {
        instance = application;
    }

    public static Application getInstance() {
        if (instance == null) {
            try {
                // the process's application, when nothing registered it yet
                instance = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return instance;
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}

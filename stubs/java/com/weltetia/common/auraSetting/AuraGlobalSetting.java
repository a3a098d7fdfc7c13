/*
 * Stand-in for the platform's AuraGlobalSetting: the app's start-up hook into the platform.
 */
package com.weltetia.common.auraSetting;

import android.app.Application;

public class AuraGlobalSetting {
    private static Application application;

    public static void initJdMallBaseApplication(Application app) {
        application = app;
    }
}

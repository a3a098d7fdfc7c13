/*
 * Stand-in for the platform's JdSdk: holds the Application.
 */
package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

import com.weltetia.common.BaseApplication;

public class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();
    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application != null ? application : BaseApplication.getInstance();
    }

    public Context getApplicationContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }
}

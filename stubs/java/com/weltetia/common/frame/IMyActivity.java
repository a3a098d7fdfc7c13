/*
 * Stand-in for the platform's IMyActivity: what platform helpers need from a page.
 */
package com.weltetia.common.frame;

import android.app.Activity;
import android.os.Handler;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public interface IMyActivity {
    Activity getThisActivity();

    void post(Runnable runnable);

    void post(Runnable runnable, int delayMillis);

    Handler getHandler();

    HttpGroup getHttpGroupaAsynPool();

    void addHttpGroupWithNPSSetting(HttpSetting setting);
}

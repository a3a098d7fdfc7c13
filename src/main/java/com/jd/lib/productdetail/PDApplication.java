/*
 * Application class that installs MultiDex before startup and then runs the shared
 * base-application setup.
 */
package com.jd.lib.productdetail;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class PDApplication extends Application {
	@Override
	public void onCreate() {

		super.onCreate();
		AuraGlobalSetting.initJdMallBaseApplication(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // MultiDex is installed here so that later classes load from secondary dex files.
	    MultiDex.install(base);
	}
}

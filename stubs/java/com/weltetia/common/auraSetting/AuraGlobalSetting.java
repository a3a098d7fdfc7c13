/*
 * Stand-in for the platform's AuraGlobalSetting: the app's start-up hook into the platform
 * (registers the Application and initialises Fresco).
 */
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.weltetia.common.BaseApplication;
import com.weltetia.jdsdk.JdSdk;

public class AuraGlobalSetting {
    private static Application application;

    public static void initJdMallBaseApplication(Application app) {
        application = app;
        BaseApplication.setInstance(app);
        JdSdk.getInstance().setApplication(app);
        if (!Fresco.hasBeenInitialized()) {
            if (app.getApplicationInfo().nativeLibraryDir == null) {
                // no native library folder (a host without the platform's .so files): SoLoader
                // runs without loading any, and the image pipeline keeps to Java memory and code
                SoLoader.setInTestMode();
                ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(app)
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
                builder.experiment().setNativeCodeDisabled(true);
                Fresco.initialize(app, builder.build());
            } else {
                Fresco.initialize(app);
            }
        }
    }

    public static Application getApplication() {
        return application;
    }
}

/*
 * Answers status-bar capability checks from the running API level alone; a null activity always
 * yields false.
 */
package com.jd.lib.productdetail.core.helper;

import android.app.Activity;
import android.os.Build;

/**
 * 沉浸式状态栏: 系统能否把状态栏文字设为深色/浅色.
 */
public final class PDImmersiveHelper {

    private PDImmersiveHelper() {
    }

    /** 深色状态栏文字 (浅色背景上) 需要 Android 6.0 */
    public static boolean supportsDarkStatusBar(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** 浅色状态栏文字是默认样式, 可透明状态栏 (Android 5.0) 时即可 */
    public static boolean supportsLightStatusBar(Activity activity) {
        // The threshold here is API 21, below the dark check's API 23, so every device passing the
        // dark check also passes this one.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

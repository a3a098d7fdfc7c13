/*
 * Static pass-throughs to PDImmersiveHelper that tell whether an activity's status-bar text can be
 * made dark or light. The class holds no state and cannot be instantiated.
 */
package com.jd.lib.productdetail.core.statusbar;

import android.app.Activity;

import com.jd.lib.productdetail.core.helper.PDImmersiveHelper;

/**
 * 状态栏文字能否设为深色/浅色, 见 PDImmersiveHelper.
 */
public final class StatusBarChecker {

    private StatusBarChecker() {
    }

    public static boolean supportsDarkStatusBar(Activity activity) {
        return PDImmersiveHelper.supportsDarkStatusBar(activity);
    }

    public static boolean supportsLightStatusBar(Activity activity) {
        return PDImmersiveHelper.supportsLightStatusBar(activity);
    }
}

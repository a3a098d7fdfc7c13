/* Stand-in for the platform's device fingerprint. */
package com.weltetia.common.login;

import android.content.Context;
import android.provider.Settings;

public class DeviceFinger {
    /** A stable id of this device. */
    public static String getFinger(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

/* Stand-in for the platform's user settings: a shared preference, on by default. */
package com.weltetia.common.utils;

import android.content.SharedPreferences;

public class JDSettingUtils {
    /** The "play videos by themselves on Wi-Fi" setting. */
    public static boolean isWifiVideoAutoPlay() {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp == null || sp.getBoolean("setting_wifi_video_auto_play", true);
    }
}

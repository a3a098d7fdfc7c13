/* Stand-in for the platform's statistics: only the device id is asked for. */
package com.weltetia.common.utils;

import android.content.SharedPreferences;

import java.util.UUID;

public class StatisticsReportUtil {
    /** A random id made once and kept in the shared preferences. */
    public static synchronized String readDeviceUUID() {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        if (sp == null) {
            return "";
        }
        String uuid = sp.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }
}

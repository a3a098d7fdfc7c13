/* Stand-in for the platform's run-time switches: read from the shared preferences. */
package com.weltetia.common.runTimeConfig;

import android.content.SharedPreferences;

import com.weltetia.common.utils.CommonUtil;

public class ConfigUtil {
    public static String getStringFromPreference(String key) {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp == null ? null : sp.getString(key, null);
    }
}

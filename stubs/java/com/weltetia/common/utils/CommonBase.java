/*
 * Stand-in for the platform's CommonBase: the app's shared preferences.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.BaseApplication;

public class CommonBase {
    public static final String SHARED_PREFERENCES_NAME = "jdAndroidClient";

    public static SharedPreferences getJdSharedPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanFromPreference(String key, boolean defaultValue) {
        return getJdSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void putBooleanToPreference(String key, boolean value) {
        getJdSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getStringFromPreference(String key, String defaultValue) {
        return getJdSharedPreferences().getString(key, defaultValue);
    }

    public static void putStringToPreference(String key, String value) {
        getJdSharedPreferences().edit().putString(key, value).apply();
    }

    public static int getIntFromPreference(String key, int defaultValue) {
        return getJdSharedPreferences().getInt(key, defaultValue);
    }

    public static void putIntToPreference(String key, int value) {
        getJdSharedPreferences().edit().putInt(key, value).apply();
    }

    public static long getLongFromPreference(String key, long defaultValue) {
        return getJdSharedPreferences().getLong(key, defaultValue);
    }

    public static void putLongToPreference(String key, long value) {
        getJdSharedPreferences().edit().putLong(key, value).apply();
    }
}

/* Stand-in for the platform's reminders: reminders of sales and reservations kept in the shared preferences by id. */
package com.weltetia.common.utils;

import android.content.SharedPreferences;

public class JDReminderNewUtils {
    static String key(String businessType, String identificationId, long startTime) {
        return "reminder_" + businessType + "_" + identificationId + "_" + startTime;
    }

    /** Whether a reminder is set for the item at that time. */
    public static boolean checkReminder(String businessType, String identificationId, long startTime) {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        return sp != null && sp.contains(key(businessType, identificationId, startTime));
    }

    public static void setReminder(String businessType, String businessName, String identificationId, String title, String imgUrl,
                                   long startTime, long notifyTimeAhead, String jumpJson, String extra, String skuId) {
        SharedPreferences sp = CommonUtil.getJdSharedPreferences();
        if (sp != null) {
            sp.edit().putString(key(businessType, identificationId, startTime), businessName + "|" + title).apply();
        }
    }
}

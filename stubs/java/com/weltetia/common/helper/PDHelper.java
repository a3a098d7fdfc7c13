/* Stand-in for the platform's product-page helper: click throttling and click statistics (records nothing). */
package com.weltetia.common.helper;

import android.os.SystemClock;

public class PDHelper {
    private static long lastClick;

    /** False for a click within 500 ms of the last allowed one. */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static void onClick(String eventId, String param, String pageName, String skuId, String skuTag, String shopId) {
    }

    public static void onClick(String eventId, String param, String pageName, String skuId, String skuTag, String shopId, String pageParam) {
    }
}

/* Stand-in for the platform's click statistics: records nothing. */
package com.weltetia.common.utils;

import android.content.Context;

public class JDMtaUtils {
    public static void onClick(Context context, String eventId, String pageName, String param) {
    }

    public static void onClick(Context context, String eventId, String pageName, String param, String pageParam, String skuTag) {
    }
}

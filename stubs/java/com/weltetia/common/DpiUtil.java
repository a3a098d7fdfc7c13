/* Stand-in for the platform's older screen-size helper. */
package com.weltetia.common;

import android.content.Context;

public class DpiUtil {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

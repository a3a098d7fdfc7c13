/* Stand-in for the platform's status-bar helper. */
package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class UnStatusBarTintUtil {
    /** Whether pages draw under a tinted status bar: from Lollipop on. */
    public static boolean isEnable(Activity activity) {
        return greaterOrEqualLollipop();
    }

    public static boolean greaterOrEqualLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

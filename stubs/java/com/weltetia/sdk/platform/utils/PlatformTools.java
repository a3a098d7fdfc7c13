/*
 * Stand-in for the platform's PlatformTools.
 */
package com.weltetia.sdk.platform.utils;

import com.weltetia.corelib.utils.Log;

public class PlatformTools {
    /** Reports a caught exception (to the log). */
    public static void catchExceptionAndThrow(Throwable e) {
        Log.e("PlatformTools", "caught", e);
    }
}

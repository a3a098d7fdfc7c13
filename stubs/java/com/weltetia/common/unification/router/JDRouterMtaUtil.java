/* Stand-in for the platform's router statistics: records nothing. */
package com.weltetia.common.unification.router;

import android.content.Context;

public class JDRouterMtaUtil {
    public static void routerErrorMta(Context context, String pageId, String param) {
    }
}

/* Stand-in for the platform's scheme jump: opens the url's page with an intent. */
package com.weltetia.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class JumpUtil {
    public static void execJump(Context context, String url, int from) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("from", from);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing answers the url
        }
    }
}

/* Stand-in for the platform's message center entry: an intent naming the message center. */
package com.weltetia.common.utils;

import android.content.Context;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class JumpMessageActivityUtil {
    public static void productDetailjumpToMessageCenter(Context context) {
        DeepLinkCommonHelper.startActivityDirect(context, "MESSAGE_CENTER", null);
    }
}

/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkSettingHelper {
    public static void startFeedbackActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startActivityDirect(context, "FEEDBACK", bundle);
    }
}

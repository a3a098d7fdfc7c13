/* Stand-in for the platform's React pages: opens the page named with an intent. */
package com.weltetia.common.jdreactFramework;

import android.content.Context;
import android.content.Intent;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class JDReactAuraHelper {
    private static final JDReactAuraHelper INSTANCE = new JDReactAuraHelper();

    public static JDReactAuraHelper getInstance() {
        return INSTANCE;
    }

    public void launchGamePropBuyActivity(Context context, Intent intent) {
        DeepLinkCommonHelper.startActivityDirect(context, "GAME_PROP_BUY", intent == null ? null : intent.getExtras());
    }
}

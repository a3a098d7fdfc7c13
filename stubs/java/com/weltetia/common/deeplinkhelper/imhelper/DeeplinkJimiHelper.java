/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class DeeplinkJimiHelper {
    private static final DeeplinkJimiHelper INSTANCE = new DeeplinkJimiHelper();

    public static DeeplinkJimiHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the customer-service chat with the parameters the builder gathered. */
    public void startJimiActivity(Context context, Bundle parameters) {
        DeepLinkCommonHelper.startActivityDirect(context, "JIMI", parameters);
    }
}

/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkTryClothesHelper {
    public static void startTryClothes(Context context, String skuId, String lbs) {
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("lbs", lbs);
        DeepLinkCommonHelper.startActivityDirect(context, "TRY_CLOTHES", bundle);
    }
}

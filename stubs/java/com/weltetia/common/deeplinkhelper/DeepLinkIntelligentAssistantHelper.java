/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkIntelligentAssistantHelper {
    public static void arrivalGoodsStartIntelligentAssistantActivity(Context context, byte subscribed, String skuId) {
        Bundle bundle = new Bundle();
        bundle.putByte("subscribed", subscribed);
        bundle.putString("skuId", skuId);
        DeepLinkCommonHelper.startActivityDirect(context, "INTELLIGENT_ASSISTANT_ARRIVAL", bundle);
    }

    public static void depreciateNotificationStartIntelligentAssistantActivity(Activity activity, String skuId, String price, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("price", price);
        DeepLinkCommonHelper.startActivityForResult(activity, "INTELLIGENT_ASSISTANT_DEPRECIATE", bundle, requestCode);
    }
}

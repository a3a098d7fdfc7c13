/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkMyStreetHelper {
    public static void jumpToLikeMore(Context context, String skuId, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("from", from);
        DeepLinkCommonHelper.startActivityDirect(context, "LIKE_MORE", bundle);
    }
}

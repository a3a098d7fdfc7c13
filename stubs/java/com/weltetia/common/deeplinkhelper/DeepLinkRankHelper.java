/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkRankHelper {
    public static void startRankHotListActivity(Context context, String skuId, String cateId, String rankType, String title, String from, String rankId) {
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("cateId", cateId);
        bundle.putString("rankType", rankType);
        bundle.putString("title", title);
        bundle.putString("from", from);
        bundle.putString("rankId", rankId);
        DeepLinkCommonHelper.startActivityDirect(context, "RANK_HOT_LIST", bundle);
    }
}

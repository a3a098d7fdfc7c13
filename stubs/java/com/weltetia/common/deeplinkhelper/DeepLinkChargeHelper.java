/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLinkChargeHelper {
    public static void startProductActivity(Context context, int type, String skuId, String brandId, String name, double price) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("skuId", skuId);
        bundle.putString("brandId", brandId);
        bundle.putString("name", name);
        bundle.putDouble("price", price);
        DeepLinkCommonHelper.startActivityDirect(context, "CHARGE", bundle);
    }
}

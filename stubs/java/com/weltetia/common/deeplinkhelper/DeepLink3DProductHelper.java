/* Stand-in for the platform class of the same name: pages outside this app are opened by an intent naming the target. */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DeepLink3DProductHelper {
    public static void start3DProductDetail(Context context, String from, String skuId, String categoryIds, String modelUrl, String pwd,
                                            boolean arSupport, String name, String price, String venderId, String noPrompt1, String noPrompt2,
                                            boolean isOp, boolean cartFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("skuId", skuId);
        bundle.putString("categoryIds", categoryIds);
        bundle.putString("modelUrl", modelUrl);
        bundle.putString("pwd", pwd);
        bundle.putBoolean("arSupport", arSupport);
        bundle.putString("name", name);
        bundle.putString("price", price);
        bundle.putString("venderId", venderId);
        bundle.putString("noPrompt1", noPrompt1);
        bundle.putString("noPrompt2", noPrompt2);
        bundle.putBoolean("isOp", isOp);
        bundle.putBoolean("cartFlag", cartFlag);
        DeepLinkCommonHelper.startActivityDirect(context, "PRODUCT_3D", bundle);
    }
}

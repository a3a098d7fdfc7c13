/*
 * Opens the local store page for the floor's SKU, then registers the floor for the location info
 * broadcast.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class LocStoreRunnable implements Runnable {
    final BusinessLocStoreFloor floor;

    LocStoreRunnable(BusinessLocStoreFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        if (floor.mBasicInfo != null && floor.mPdLocInfo != null) {
            String locShopId;
            // With no local shop info, the URL is built with an empty shop id rather than skipped.
            if (floor.mLocShopInfo != null) {
                locShopId = floor.mLocShopInfo.locShopId;
            } else {
                locShopId = "";
            }
            String locUrl = floor.mPdLocInfo.buildLocShopUrl(false, floor.mBasicInfo.skuId, locShopId);
            PDJumpUtils.openLocPage("", locUrl);
        }
        // Registration happens even when basic or location info is missing and no page opened.
        floor.registerBroadcastReceiver("com.weltetia.productActivity.ACTION_LOC_INFO");
    }
}

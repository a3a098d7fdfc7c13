/*
 * Runs after a login step. It opens the local-store page built from the floor's location info and
 * product sku, then registers the floor for location-info broadcasts.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.PDJumpUtils;

final class LocStoreLoginRunnable implements Runnable {
    final PDLocStoreFloor floor;

    LocStoreLoginRunnable(PDLocStoreFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.mPdLocInfo != null && floor.mProduct != null) {
            String locUrl = floor.mPdLocInfo.buildLocShopUrl(false, floor.mProduct.skuId, floor.mPdLocInfo.locShopId);
            PDJumpUtils.openLocPage("", locUrl);
        }
        // The receiver is registered even when no page was opened because location info or product
        // was null.
        floor.registerBroadcastReceiver("com.weltetia.productActivity.ACTION_LOC_INFO");
    }
}

/*
 * Opens the car shop web page built by the floor, passing an empty second argument. It then
 * registers a broadcast receiver on the floor for the car bundling-sale info action.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class CarBundlingSaleRunnable implements Runnable {

    final BusinessCarBundlingSaleFloor floor;

    CarBundlingSaleRunnable(BusinessCarBundlingSaleFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        ProductDetailNavigator.openWebPage(floor.mContext, "", floor.buildCarShopUrl());
        floor.registerBroadcastReceiver("com.weltetia.productActivity.ACTION_CAR_BUNDLINGSALE_INFO");
    }

}

/*
 * Opens the price-notification screen for the current product, passing the price, sku id, position
 * 0 and an isFromPD flag in a Bundle. It starts the screen only when the outer context is a
 * BaseActivity, since the helper starts it for a result with request code 35. With any other
 * context it does nothing.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;

class PDInformationViewNotifyPriceRunnable implements Runnable {

    final PDInformationView outer;

    PDInformationViewNotifyPriceRunnable(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Context ctx = outer.mContext;
        String jdPrice = outer.mProduct.getJdPrice();
        long skuId = outer.mProduct.getId();
        if (ctx instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("JDPrice", jdPrice);
            bundle.putLong("skuId", skuId);
            bundle.putInt("position", 0);
            bundle.putBoolean("isFromPD", true);
            DeepLinkFavouritesHelper.startNotifyPriceActivityForResult((BaseActivity) ctx, bundle, 35);
        }
    }
}

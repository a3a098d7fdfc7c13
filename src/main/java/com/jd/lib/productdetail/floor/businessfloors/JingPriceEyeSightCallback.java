/*
 * Runs when the price floor's countdown finishes. It hides the eye-sight layout, then posts a page
 * refresh event on the floor's event bus, tagged with the floor's manager key.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.CountdownController;

final class JingPriceEyeSightCallback implements CountdownController.FinishListener {
    final BusinessJingPriceFloor floor;

    JingPriceEyeSightCallback(BusinessJingPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final boolean onFinished() {
        if (floor.mEyeSightLayout != null) {
            floor.mEyeSightLayout.setVisibility(View.GONE);
        }
        // The refresh needs basic info because the SKU id travels in the bundle under "key";
        // without it only the layout is hidden.
        if (floor.mBasicInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key", floor.mBasicInfo.skuId);
            floor.getEventBus().post(new PDEvent("pd_ProductDetailActivity_refreshPage", bundle, floor.getManagerKey()));
        }
        return false;
    }
}

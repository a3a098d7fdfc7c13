/*
 * Sends one haggle exposure report tagged with the product's SKU id and the haggle code.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class HaggleExposureRunnable implements Runnable {
    final BusinessHaggleFloor floor;

    HaggleExposureRunnable(BusinessHaggleFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        // mProduct and mHaggleEntity are read with no null check, so both must be set before this
        // runs.
        ProductDetailUtils.sendExposureData("Productdetail_BargainExpo", floor.mProduct.skuId, floor.mHaggleEntity.haggleCode, floor.mProduct);
    }
}

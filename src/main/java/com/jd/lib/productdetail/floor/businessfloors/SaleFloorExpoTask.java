/*
 * Sends the active floor exposure event with the product's skuId, the string built by the floor's
 * maidian, and the product itself; mProduct must be non-null.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * mta曝光上报
 */
final class SaleFloorExpoTask implements Runnable {
    final BusinessSaleFloor floor;

    SaleFloorExpoTask(BusinessSaleFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        String div = floor.maidian();
        ProductDetailUtils.sendMtaData("Productdetail_ActiveFloorExpo",floor.mProduct.skuId,div, floor.mProduct);
    }
}

/*
 * Sends a parameter-floor exposure event with the product's sku id and the parameter string from
 * getAllParamJoint, which is built when the task runs.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class SpecificationsExpoTask implements Runnable {
    final Pd3cInfoSpecificationsFloor floor;

    SpecificationsExpoTask(Pd3cInfoSpecificationsFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        ProductDetailUtils.sendEventData("Productdetail_ParameterFloorExpo", floor.mProduct.skuId, floor.getAllParamJoint(), floor.mProduct);
    }
}

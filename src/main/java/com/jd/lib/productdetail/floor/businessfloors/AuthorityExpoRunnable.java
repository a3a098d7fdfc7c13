/*
 * Sends the authority floor's exposure event with the product SKU and the rank id, unless the
 * floor has been destroyed by the time the runnable runs.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class AuthorityExpoRunnable implements Runnable {

    final BusinessAuthorityFloor floor;

    AuthorityExpoRunnable(BusinessAuthorityFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (!floor.isDestroy) {
            ProductDetailUtils.sendExposureData("Productdetail_AuthorityFloorExpo", floor.mProduct.skuId, floor.mAuthorityRankInfo.rankId, floor.mProduct);
        }
    }
}

/*
 * Sends the "Productdetail_BargainExpo" product exposure with the SKU id, the haggle code and the
 * whole product. Neither mProduct nor mHaggleEntity is checked, so both must be set before it
 * runs.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class HaggleExposureRunnable implements Runnable {
   final BusinessHaggleFloorB floor;

   HaggleExposureRunnable(BusinessHaggleFloorB floor) {
            this.floor = floor;
        }

   public final void run() {
    ProductDetailUtils.sendProductExposure("Productdetail_BargainExpo", floor.mProduct.skuId, floor.mHaggleEntity.haggleCode, floor.mProduct);
        }
}

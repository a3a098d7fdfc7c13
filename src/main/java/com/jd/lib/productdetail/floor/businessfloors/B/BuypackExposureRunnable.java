/*
 * Sends the "Productdetail_BuypackExpo" exposure event with the SKU id, shop id and SKU tag from
 * the floor's base-data tracking info. Nothing is sent when that info is null.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class BuypackExposureRunnable implements Runnable {
   final BusinessPromoSuitFloorB floor;

   BuypackExposureRunnable(BusinessPromoSuitFloorB floor) {
            this.floor = floor;
        }

   public final void run() {
                    if (this.floor.mSkuBaseData.mtaInfo != null) {
                        ProductDetailUtils.sendExposure("Productdetail_BuypackExpo", this.floor.mSkuBaseData.mtaInfo.skuId, "", this.floor.mSkuBaseData.mtaInfo.shopId, this.floor.mSkuBaseData.mtaInfo.skuTag);
                    }
                }
}

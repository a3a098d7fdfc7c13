/*
 * Sends an exposure event with sku id, an empty field, shop id and sku tag from the floor's
 * mtaInfo. Nothing is sent when mtaInfo is null, but mSkuBaseData itself must be non-null.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PromoSuitExpoTask implements Runnable {
    final BusinessPromoSuitFloor floor;

    PromoSuitExpoTask(BusinessPromoSuitFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mSkuBaseData.mtaInfo != null) {
            ProductDetailUtils.sendMtaData("Productdetail_BuypackExpo",
                    floor.mSkuBaseData.mtaInfo.skuId, "", floor.mSkuBaseData.mtaInfo.shopId, floor.mSkuBaseData.mtaInfo.skuTag);
        }
    }
}

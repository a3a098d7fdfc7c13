/*
 * Sends shop exposure for the nearest-store floor when both tracking data and the store entity
 * exist.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class NearestStoreExposureRunnable implements Runnable {
    final BusinessNearestStoreFloor floor;

    NearestStoreExposureRunnable(BusinessNearestStoreFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        if (floor.mMtaEntity != null && floor.mEntity != null) {
            // The description joins location type and distance with an underscore; for example,
            // locType 1 and distance 2km give "1_2km".
            String desc = floor.mEntity.locType + "_" + floor.mEntity.distanceStr;
            ProductDetailUtils.sendShopExposureData("Productdetail_HomeLifeShopFloorExpo", floor.mMtaEntity.skuId, desc,
                    floor.mMtaEntity.shopId, floor.mMtaEntity.skuTag);
        }
    }
}

/*
 * Sends the group-buy exposure event, with "1" for isJoinBuyInfo and "2" for isPinTuan. It is
 * skipped when ta info, the product or its ware data is missing.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CollageJoinExpoRunnable implements Runnable {

    final BusinessCollageJoinFloor floor;

    CollageJoinExpoRunnable(BusinessCollageJoinFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mTaInfo != null && floor.mProduct != null && floor.mProduct.mWareBusinessData != null) {
            // Join-buy takes priority, so data that satisfies both checks reports "1".
            if (floor.mProduct.mWareBusinessData.isJoinBuyInfo()) {
                ProductDetailUtils.sendExposureData("Productdetail_GroupBuyFloorExpo", floor.mTaInfo.skuId, "1", floor.mTaInfo);
            } else if (floor.mProduct.mWareBusinessData.isPinTuan()) {
                ProductDetailUtils.sendExposureData("Productdetail_GroupBuyFloorExpo", floor.mTaInfo.skuId, "2", floor.mTaInfo);
            }
        }
    }
}

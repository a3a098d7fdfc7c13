/*
 * Sends the group-buy exposure event for floor B. It uses "1" when the ware data reports
 * isJoinBuyInfo and "2" when it reports isPinTuan. Nothing is sent without ta info, a product or
 * ware data.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CollageJoinBExpoRunnable implements Runnable {

    final BusinessCollageJoinFloorB floor;

    CollageJoinBExpoRunnable(BusinessCollageJoinFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mTaInfo != null && floor.mProduct != null && floor.mProduct.mWareBusinessData != null) {
            // Join-buy is checked first, so data that satisfies both checks reports "1".
            if (floor.mProduct.mWareBusinessData.isJoinBuyInfo()) {
                ProductDetailUtils.sendExposureData("Productdetail_GroupBuyFloorExpo", floor.mTaInfo.skuId, "1", floor.mTaInfo);
            } else if (floor.mProduct.mWareBusinessData.isPinTuan()) {
                ProductDetailUtils.sendExposureData("Productdetail_GroupBuyFloorExpo", floor.mTaInfo.skuId, "2", floor.mTaInfo);
            }
        }
    }
}

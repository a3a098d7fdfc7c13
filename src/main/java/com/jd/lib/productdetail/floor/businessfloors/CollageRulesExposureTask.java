/*
 * Exposure counterpart of the rules click handler. It sends one rules exposure event with
 * parameter "1" for join-buy or "2" for group-buy, checked in that order. Nothing is sent when
 * tracking info, the product or its business data is missing, or when neither case matches.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CollageRulesExposureTask implements Runnable {
    final BusinessCollageRulesFloor floor;

    CollageRulesExposureTask(BusinessCollageRulesFloor businessCollageRulesFloor) {
        this.floor = businessCollageRulesFloor;
    }

    @Override
    public final void run() {
        if (this.floor.mTaInfo != null && this.floor.mProduct != null && this.floor.mProduct.mWareBusinessData != null) {
            if (this.floor.mProduct.mWareBusinessData.isJoinBuyInfo()) {
                ProductDetailUtils.sendExposure("Productdetail_DetailRulesExpo", this.floor.mTaInfo.skuId, "1", this.floor.mTaInfo);
            } else if (this.floor.mProduct.mWareBusinessData.isPinTuan()) {
                ProductDetailUtils.sendExposure("Productdetail_DetailRulesExpo", this.floor.mTaInfo.skuId, "2", this.floor.mTaInfo);
            }
        }
    }
}

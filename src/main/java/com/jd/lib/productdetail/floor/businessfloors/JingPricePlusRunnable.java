/*
 * Handles a tap on the PLUS label: logs the click when tracking data exists, then opens the price
 * entity's plus jump URL.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class JingPricePlusRunnable implements Runnable {
    final BusinessJingPriceFloor floor;

    JingPricePlusRunnable(BusinessJingPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_PlusLabel", null,
                    "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
        // The URL opens whether or not tracking ran; priceEntity is read with no null check, so it
        // must be set before this runs.
        JumpUtils.openUrl(floor.mContext, null, floor.priceEntity.plusJumpUrl);
    }
}

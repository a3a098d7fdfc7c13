/*
 * Handles the PLUS label action. It reports a click when the tracking entity exists, then opens
 * priceEntity.plusJumpUrl in every case.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PlusLabelRunnable implements Runnable {
    final BusinessJingPriceFloorB floor;

    PlusLabelRunnable(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_PlusLabel", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
        // priceEntity is not checked, so it must be set before this runs.
        JumpUtils.openUrl(floor.mContext, null, floor.priceEntity.plusJumpUrl);
    }
}

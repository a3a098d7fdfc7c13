/*
 * Reports a click event for the current sku, then opens the plus entity's URL. Each step is
 * skipped on its own when its entity is null, so the jump can happen without the report and the
 * other way round.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * plus会员
 *
 */
final class PlusMemberReportTask implements Runnable {
    final BusinessPlusMemberFloor floor;

    PlusMemberReportTask(BusinessPlusMemberFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.sendMtaData("Productdetail_PlusMShip", floor.mMtaEntity.skuId);
        }
        if (floor.mPlusEntity != null) {
            JumpUtils.openUrl(floor.mContext, null, floor.mPlusEntity.url);
        }
    }
}

/*
 * Handles a tap on the selected PLUS price: opens the floor's plus info URL, then logs a click
 * with the SKU id when tracking data exists.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class JxPlusPriceRunnable implements Runnable {
    final BusinessJxPriceFloor floor;

    JxPlusPriceRunnable(BusinessJxPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        // plusInfo is read unchecked, so it must be set before this runs.
        JumpUtils.openUrl(floor.mContext, null, floor.plusInfo.url);
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.sendClickEvent("Productdetail_SelectedPlusPrice", floor.mMtaEntity.skuId);
        }
    }
}

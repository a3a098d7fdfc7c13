/*
 * Sends the Q&A entrance exposure event through the BaseFloor.FloorRunnable runs() hook. The value
 * is built from the SKU and getCategroyId(2) joined by an underscore, and clpParam is passed
 * along.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.sdk.platform.floor.BaseFloor;

final class QaEntranceExpoRunnable extends BaseFloor.FloorRunnable {

    final BusinessAskAnswerFloor floor;

    QaEntranceExpoRunnable(BusinessAskAnswerFloor floor) {
        super(floor);
        this.floor = floor;
    }

    @Override
    public final void runs() {
        // Missing ta info or property data skips the event.
        if (floor.mTaInfo == null || floor.mProperty == null) {
            return;
        }

        ProductDetailUtils.sendExposureData(
                "Productdetail_QAEntranceExpo",
                floor.mTaInfo.skuId + "_" + floor.mProperty.getCategroyId(2),
                floor.clpParam, floor.mTaInfo);
    }
}

/*
 * Sends a Productdetail_QAEntranceExpo exposure for the floor when the runnable runs. It pairs
 * "skuId_" plus getCategroyId(2) with the floor's clpParam and TA info, and sends nothing while TA
 * info or property is missing.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.sdk.platform.floor.BaseFloor;

final class QaEntranceExpoRunnable extends BaseFloor.FloorRunnable {
    final BusinessAskAnswerFloorB floor;

    QaEntranceExpoRunnable(BusinessAskAnswerFloorB floor) {
        super(floor);
        this.floor = floor;
    }

    @Override
    public final void runs() {
        if (this.floor.mTaInfo != null && this.floor.mProperty != null) {
            ProductDetailUtils.sendTaExposureMta(
                    "Productdetail_QAEntranceExpo", this.floor.mTaInfo.skuId + "_" + this.floor.mProperty.getCategroyId(2), this.floor.clpParam, this.floor.mTaInfo
            );
        }
    }
}

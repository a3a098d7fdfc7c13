/*
 * Reports PLUS guide exposure through the floor's runnable base class. runs sends one event with
 * the SKU id and the source string fixed at construction, and only when tracking data exists.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.sdk.platform.floor.BaseFloor;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PlusBuyExposureRunnable extends BaseFloor.FloorRunnable {
    final BusinessPlusBuyFloor floor;
    final String source;

    PlusBuyExposureRunnable(BusinessPlusBuyFloor floorIn, String sourceIn) {
        super(floorIn);
        this.floor = floorIn;
        this.source = sourceIn;
    }

    public final void runs() {
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.sendExposureData("Productdetail_PlusGuideExpo", floor.mMtaEntity.skuId, source, floor.mMtaEntity);
        }
    }
}

/*
 * Reports comment floor exposure through the floor's runnable base class. runs sends one event
 * with the SKU id and the source string fixed at construction, and only when tracking data exists.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.sdk.platform.floor.BaseFloor;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class JxCommentExposureRunnable extends BaseFloor.FloorRunnable {
    final BusinessJxCommentFloor floor;
    final String source;

    JxCommentExposureRunnable(BusinessJxCommentFloor floorIn, String sourceIn) {
        // The floor goes to the base class and is also kept as a typed field for reading its
        // tracking data.
        super(floorIn);
        this.floor = floorIn;
        this.source = sourceIn;
    }

    public final void runs() {
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.sendExposureData("Productdetail_CommentFloorExpo", floor.mMtaEntity.skuId, source, floor.mMtaEntity);
        }
    }
}

/*
 * Sends a coupon exposure event when run, unless the floor is destroyed or has no tracking info.
 */
package com.jd.lib.productdetail.floor.floors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CouponExpoTask implements Runnable {
    final PreferentialGuideFloor floor;
    final StringBuilder builder;

    CouponExpoTask(PreferentialGuideFloor preferentialGuideFloor, StringBuilder stringBuilder) {
        this.floor = preferentialGuideFloor;
        this.builder = stringBuilder;
    }

    @Override
    public final void run() {
        if (!this.floor.mIsDestroy && this.floor.mMtaInfo != null) {
            // The builder is read only at this point, so text appended to it after construction
            // but before the run is included.
            ProductDetailUtils.sendEventData("Productdetail_GetCouponExpo", this.floor.mMtaInfo.skuId, this.builder.toString(), this.floor.mMtaInfo);
        }
    }
}

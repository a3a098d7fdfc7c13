/*
 * Sends the advise-floor exposure built from the holder's tracking entity and consult type.
 * Nothing is sent when the holder is destroyed or has no tracking entity yet.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 咨询楼层曝光
 */
final class AdviseExpoRunnable implements Runnable {
    final CommentFloorHolder container;

    AdviseExpoRunnable(CommentFloorHolder container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (container.destroyed || container.mtaEntity == null) {
            return;
        }
        ProductDetailUtils.sendExposure("Productdetail_AdviseExpo", container.mtaEntity.skuId, container.consultType, container.mtaEntity.shopId, container.mtaEntity.skuTag);
    }

}

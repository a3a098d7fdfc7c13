/*
 * Sends the comment-floor exposure for the holder's sku, using the container's static type
 * prefixed by an underscore as the parameter; for example, type 2 gives "_2". A destroyed holder
 * or a missing tracking entity sends nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 评论楼层曝光
 */
final class CommentFloorExpoRunnable implements Runnable {
    final CommentFloorHolder container;

    CommentFloorExpoRunnable(CommentFloorHolder container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (container.destroyed || container.mtaEntity == null) {
            return;
        }
        ProductDetailUtils.sendExposureData("Productdetail_CommentFloorExpo",
                container.mtaEntity.skuId,
                "_" + BusinessCommentFloorContainer.type,
                container.mtaEntity);
    }

}

/*
 * Sends the comment-video exposure, with the container's static type as a string, only when the
 * holder reports media and has a tracking entity. Otherwise it does nothing.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 评论楼层视频曝光
 */
final class CommentVideoExpoRunnable implements Runnable {

    final CommentFloorHolder container;

    CommentVideoExpoRunnable(CommentFloorHolder container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (container.hasMedia && container.mtaEntity != null) {
            ProductDetailUtils.sendExposureData("Productdetail_CommentVideoExpo",
                    container.mtaEntity.skuId,
                    String.valueOf(BusinessCommentFloorContainer.type),
                    container.mtaEntity);
        }
    }

}

/*
 * Sends the comment-floor exposure with a caller-supplied key as the parameter, and only when the
 * holder has a tracking entity. The key is fixed at construction, so each runnable always reports
 * the same key.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 带指定参数的评论楼层曝光
 */
final class CommentFloorTagExpoRunnable implements Runnable {
    final CommentFloorHolder container;
    final String expoKey;

    CommentFloorTagExpoRunnable(CommentFloorHolder container, String expoKey) {
        this.container = container;
        this.expoKey = expoKey;
    }

    @Override
    public final void run() {
        String key = this.expoKey;
        if (container.mtaEntity != null) {
            ProductDetailUtils.sendExposureData("Productdetail_CommentFloorExpo",
                    container.mtaEntity.skuId, key, container.mtaEntity);
        }
    }
}

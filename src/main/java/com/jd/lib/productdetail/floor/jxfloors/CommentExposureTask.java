/*
 * Deferred exposure report for the comment floor: when run, it sends one exposure event carrying
 * the product's sku id and the comment id given at construction.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 京选评价楼层上屏后的曝光, 参数为展示的评价 id
 */
class CommentExposureTask implements Runnable {
    final JXCommentFloor floor;
    final String commentId;

    CommentExposureTask(JXCommentFloor floor, String commentId) {
        this.floor = floor;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        // The task may run after the floor is destroyed or before its product is set, and in
        // either case no event is sent.
        if (!floor.mIsDestroy && floor.mProduct != null) {
            ProductDetailUtils.sendExposureData("Productdetail_CommentFloorExpo", floor.mProduct.skuId, commentId, floor.mProduct);
        }
    }
}

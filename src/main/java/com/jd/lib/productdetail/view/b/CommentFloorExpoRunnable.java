/*
 * Reports the comment floor's exposure. The view's destroyed flag and tracking data are read when
 * run, not when built, so a view that is destroyed or has no tracking data by then reports
 * nothing.
 */
package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;

class CommentFloorExpoRunnable implements Runnable {
    final BusinessCommentOldViewB commentView;

    CommentFloorExpoRunnable(BusinessCommentOldViewB outer) {
        this.commentView = outer;
    }

    @Override
    public void run() {
        if (!this.commentView.mIsDestroy && this.commentView.mMtaEntity != null) {
            // The extra parameter is the floor type with an underscore in front.
            ProductDetailUtils.reportExpo("Productdetail_CommentFloorExpo", this.commentView.mMtaEntity.skuId, "_" + BusinessCommentFloorContainer.type, this.commentView.mMtaEntity);
        }

    }
}

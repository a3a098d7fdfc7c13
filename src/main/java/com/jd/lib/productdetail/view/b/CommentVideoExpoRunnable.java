/*
 * Reports the comment video exposure only when the view has marked its comments as containing
 * media and has tracking data. The floor type is sent as a plain string, with no underscore in
 * front.
 */
package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;

class CommentVideoExpoRunnable implements Runnable {
    final BusinessCommentOldViewB commentView;

    CommentVideoExpoRunnable(BusinessCommentOldViewB outer) {
        this.commentView = outer;
    }

    @Override
    public void run() {
        if (this.commentView.isContainsMedia && this.commentView.mMtaEntity != null) {
            ProductDetailUtils.reportExpo("Productdetail_CommentVideoExpo", this.commentView.mMtaEntity.skuId, String.valueOf(BusinessCommentFloorContainer.type), this.commentView.mMtaEntity);
        }

    }
}

/*
 * Reports a comment floor exposure that carries the given comment ids as its extra parameter,
 * under the same event id as the floor exposure.
 */
package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

class CommentIdsExpoRunnable implements Runnable {
    final BusinessCommentOldViewB commentView;
    final String commentIds;

    CommentIdsExpoRunnable(BusinessCommentOldViewB outer, String commentIds) {
        this.commentView = outer;
        this.commentIds = commentIds;
    }

    @Override
    public void run() {
        // Only missing tracking data stops this report; the destroyed flag is not read.
        if (this.commentView.mMtaEntity != null) {
            ProductDetailUtils.reportExpo("Productdetail_CommentFloorExpo", this.commentView.mMtaEntity.skuId, this.commentIds, this.commentView.mMtaEntity);
        }

    }
}

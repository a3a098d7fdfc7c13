package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * Reports exposure with the comment ids captured when this was created; only mMtaEntity is
 * checked, not mIsDestroy.
 */
class BusinessCommentOldViewB$4 implements Runnable {
    final BusinessCommentOldViewB this$0;
    final String val$finalCommentIds;

    BusinessCommentOldViewB$4(BusinessCommentOldViewB outer, String finalCommentIds) {
        this.this$0 = outer;
        this.val$finalCommentIds = finalCommentIds;
    }

    @Override
    public void run() {
        if (this.this$0.mMtaEntity != null) {
            ProductDetailUtils.reportExpo("Productdetail_CommentFloorExpo", this.this$0.mMtaEntity.skuId, this.val$finalCommentIds, this.this$0.mMtaEntity);
        }

    }
}

package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;

/**
 * Video exposure is sent only when the floor holds media and mMtaEntity is set; mIsDestroy is not
 * checked here.
 */
class BusinessCommentOldViewB$5 implements Runnable {
    final BusinessCommentOldViewB this$0;

    BusinessCommentOldViewB$5(BusinessCommentOldViewB outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        if (this.this$0.isContainsMedia && this.this$0.mMtaEntity != null) {
            ProductDetailUtils.reportExpo("Productdetail_CommentVideoExpo", this.this$0.mMtaEntity.skuId, String.valueOf(BusinessCommentFloorContainer.type), this.this$0.mMtaEntity);
        }

    }
}

package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;

/**
 * Comment floor exposure is skipped after destroy or without mMtaEntity. The third argument is "_"
 * plus the container type; for example, type 2 gives "_2".
 */
class BusinessCommentOldViewB$3 implements Runnable {
    final BusinessCommentOldViewB this$0;

    BusinessCommentOldViewB$3(BusinessCommentOldViewB outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        if (!this.this$0.mIsDestroy && this.this$0.mMtaEntity != null) {
            ProductDetailUtils.reportExpo("Productdetail_CommentFloorExpo", this.this$0.mMtaEntity.skuId, "_" + BusinessCommentFloorContainer.type, this.this$0.mMtaEntity);
        }

    }
}

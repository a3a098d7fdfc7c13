package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * Consult button exposure with shopId and skuTag. mConsultBtnType is read when this runs, not when
 * it was posted.
 */
class BusinessCommentOldViewB$6 implements Runnable {
    final BusinessCommentOldViewB this$0;

    BusinessCommentOldViewB$6(BusinessCommentOldViewB outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        if (!this.this$0.mIsDestroy && this.this$0.mMtaEntity != null) {
            ProductDetailUtils
                    .reportExpoWithShop("Productdetail_AdviseExpo", this.this$0.mMtaEntity.skuId, this.this$0.mConsultBtnType, this.this$0.mMtaEntity.shopId, this.this$0.mMtaEntity.skuTag);
        }

    }
}

/*
 * Reports the consult button exposure unless the view is destroyed or has no tracking data. It
 * sends the view's current button type together with the shop and the sku tag.
 */
package com.jd.lib.productdetail.view.b;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

class ConsultExpoRunnable implements Runnable {
    final BusinessCommentOldViewB commentView;

    ConsultExpoRunnable(BusinessCommentOldViewB outer) {
        this.commentView = outer;
    }

    @Override
    public void run() {
        if (!this.commentView.mIsDestroy && this.commentView.mMtaEntity != null) {
            ProductDetailUtils
                    .reportExpoWithShop("Productdetail_AdviseExpo", this.commentView.mMtaEntity.skuId, this.commentView.mConsultBtnType, this.commentView.mMtaEntity.shopId, this.commentView.mMtaEntity.skuTag);
        }

    }
}

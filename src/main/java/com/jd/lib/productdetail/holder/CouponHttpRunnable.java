/*
 * Builds a product request for the holder's sku with forceRequest set. When the holder's context
 * is a BaseActivity, it passes that request's HTTP setting to addHttpGroupWithNPSSetting.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.protocol.PDHttpRequest;
import com.weltetia.common.BaseActivity;

final class CouponHttpRunnable implements Runnable {
    final PromotionLayerCouponItemViewHolder holder;

    CouponHttpRunnable(PromotionLayerCouponItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        PDHttpRequest request = new PDHttpRequest(holder.sourceTag);
        request.setSkuId(holder.skuId);
        request.forceRequest = true;
        // With any other context type the request is built but not passed on.
        if (holder.context instanceof BaseActivity) {
            ((BaseActivity) holder.context).addHttpGroupWithNPSSetting(request.getHttpSetting());
        }
    }
}

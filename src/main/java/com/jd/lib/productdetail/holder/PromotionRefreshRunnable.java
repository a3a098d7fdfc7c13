/*
 * Sends a "pd_PDTopViewrefreshProduct" event to "pd_ProductDetailActivity" through the event bus
 * keyed by the product detail's mManageKey. The event carries a sku id under "key".
 */
package com.jd.lib.productdetail.holder;

import android.os.Bundle;

import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class PromotionRefreshRunnable implements Runnable {
    final PromotionLayerPromotionItemViewHolder holder;

    PromotionRefreshRunnable(PromotionLayerPromotionItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        Bundle data = new Bundle();
        // The sku id from mtaInfo is used when mtaInfo exists; otherwise the product detail's own
        // sku id is sent.
        if (holder.mtaInfo != null) {
            data.putString("key", holder.mtaInfo.skuId);
        } else {
            data.putString("key", holder.productDetail.skuId);
        }
        EventBusHelper.getInstance(holder.productDetail.mManageKey).sendEvent("pd_ProductDetailActivity",
                "pd_PDTopViewrefreshProduct", data);
    }
}

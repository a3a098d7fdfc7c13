/*
 * Records a click for the special settlement entry, then hands control to the click handler's
 * handleVirtualCard.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class SpecialSettlementRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    SpecialSettlementRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The business name falls back to an empty string when mBuyByM is null, so the click is
        // still logged before handleVirtualCard runs.
        ProductDetailUtils.onClick("Productdetail_GotoSpecialSettlement", this.holder.detailHolder.product.mBuyByM != null ? this.holder.detailHolder.product.mBuyByM.addCartBusinessName : "", this.holder.detailHolder.pageName, this.holder.detailHolder.product.skuId, this.holder.detailHolder.product.getSkuTag(), this.holder.detailHolder.product.getShopId());
        this.holder.handleVirtualCard();
    }
}

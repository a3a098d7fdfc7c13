/*
 * Forwards a tap on one gift row to the list's item-click callback with that gift's sku id. Both
 * the callback and the sku id are read from the holder at tap time, so a rebound holder reports
 * its current sku, and nothing happens while no callback is set.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

/**
 * 特权赠品的一项: 交给列表的点击回调, 带上该赠品的商品编号.
 */
final class GiftClickListener implements View.OnClickListener {
    final PromotionWanJiaLayerAdapter.GiftViewHolder holder;

    GiftClickListener(PromotionWanJiaLayerAdapter.GiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.clickListener != null) {
            holder.clickListener.onItemClick(v, holder.skuId);
        }
    }
}

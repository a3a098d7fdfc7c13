/*
 * Relays a tap on a match-purchase cell to its adapter. It reads the holder's adapter position at
 * tap time, so any shift in items after binding is reflected in the reported position.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

/**
 * 搭配购项点击
 */
final class MatchPurchaseItemClickListener implements View.OnClickListener {
    final MatchPurchaseAdapter adapter;
    final MatchPurchaseAdapter.ViewHolder holder;

    MatchPurchaseItemClickListener(MatchPurchaseAdapter adapter, MatchPurchaseAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v, holder.getAdapterPosition());
    }
}

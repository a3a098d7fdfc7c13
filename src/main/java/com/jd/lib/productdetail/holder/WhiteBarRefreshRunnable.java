/*
 * Clears the holder's pendingAuth flag, then asks it to request auth info again.
 */
package com.jd.lib.productdetail.holder;

final class WhiteBarRefreshRunnable implements Runnable {
    final PromotionLayerWhiteBarItemViewHolder holder;

    WhiteBarRefreshRunnable(PromotionLayerWhiteBarItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.pendingAuth = false;
        holder.requestAuthInfo();
    }
}

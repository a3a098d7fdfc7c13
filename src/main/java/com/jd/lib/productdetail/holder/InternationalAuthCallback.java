/*
 * Reacts to the settlement auth result for the white-bar holder. An error or a successful auth
 * both request auth info again. A failed auth instead registers an action receiver under
 * "productDetailAuthAction".
 */
package com.jd.lib.productdetail.holder;

import com.weltetia.common.controller.SettlementAuthController;

final class InternationalAuthCallback implements SettlementAuthController.InternationalAuthListener {
    final PromotionLayerWhiteBarItemViewHolder holder;

    InternationalAuthCallback(PromotionLayerWhiteBarItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onError() {
        holder.requestAuthInfo();
    }

    @Override
    public final void onAuthEnd(boolean isSuccess, String message) {
        if (isSuccess) {
            holder.requestAuthInfo();
        } else {
            holder.registerActionReceiver("productDetailAuthAction");
        }
    }
}

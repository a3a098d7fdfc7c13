/*
 * Posts the invite-friend action on the event bus keyed by the product's manage key, and only then
 * dispatches a mergedBuy event through the detail holder.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class InviteFriendRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    InviteFriendRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventBusHelper.forKey(this.holder.detailHolder.product.mManageKey).post("pd_ProductDetailActivity", "pd_action_detail_left_invite_friend");
        this.holder.detailHolder.dispatchEvent("mergedBuy");
    }
}

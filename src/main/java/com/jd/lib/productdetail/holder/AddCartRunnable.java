/*
 * Sends an add-to-cart request for the product held by the click handler's detail holder, built
 * from its manage key, sku id and quantity.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.protocol.AddCartRequest;

final class AddCartRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    AddCartRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AddCartRequest addCartRequest = new AddCartRequest(this.holder.detailHolder.product.mManageKey, "addCart");
        addCartRequest.setParams(this.holder.detailHolder.product.skuId, this.holder.detailHolder.product.number);
        // The request is not run here; its HTTP setting is handed to the activity, which queues
        // it.
        this.holder.detailHolder.activity.addHttpGroupWithNPSSetting(addCartRequest.getHttpSetting());
    }
}

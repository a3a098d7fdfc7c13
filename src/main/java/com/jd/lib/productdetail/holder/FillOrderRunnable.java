/*
 * Opens the fill-order page for the current product with its quantity, delivery, gift-pool and
 * extended-warranty selections, plus extras passed in a Bundle.
 */
package com.jd.lib.productdetail.holder;

import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.entity.settlement.FillOrder;

import java.util.ArrayList;

final class FillOrderRunnable implements Runnable {

    private Bundle bundle;
    final FillOrder order;
    final int source;
    final DetailHolder holder;

    FillOrderRunnable(DetailHolder holder, FillOrder order, int source) {
        this.holder = holder;
        this.order = order;
        this.source = source;
    }

    public final void run() {
        // The bundle is created on the first run and reused by later runs of the same instance.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("liveSourcePt", holder.productInfo.pt);
        // 赠品
        ArrayList giftItems = holder.productInfo.getSelectedGiftItems();
        // The gift list is added only when it is non-null and non-empty.
        if (giftItems != null && !giftItems.isEmpty()) {
            bundle.putParcelableArrayList("newGiftItems", giftItems);
        }
        DeepLinkFillOrderHelper.startFillOrder(holder.context, holder.productInfo.skuId, holder.productInfo.number, holder.productInfo.deliveryId, holder.productInfo.giftPoolIdsSelect, holder.productInfo.yanbaoIdsSelect, order, 2, source, bundle);
    }

}

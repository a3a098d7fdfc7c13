/*
 * Starts a regular purchase for the product by one of two paths, chosen by mRegularBuyEntity.toM:
 * a network request built with LvProtocol, or a fill-order deep link carrying the regular-buy
 * schedule. Both paths pass the send cycle, phase number and each number, and nothing happens when
 * mRegularBuyEntity is null.
 */
package com.jd.lib.productdetail.holder;

import android.os.Bundle;

import com.jd.lib.productdetail.core.protocol.LvProtocol;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.entity.settlement.FillOrder;

final class RegularBuyRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    RegularBuyRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.holder.detailHolder.product.mRegularBuyEntity != null) {
            if (this.holder.detailHolder.product.mRegularBuyEntity.toM) {
                // The parameter string is sendCycle, phase number and each number joined by
                // commas, with sendCycle falling back to 0 when no frequency is chosen; for
                // example, cycle 7, 4 phases and 2 each give "7,4,2".
                StringBuilder regularParams = new StringBuilder().append(this.holder.detailHolder.product.mRegularFrequency != null ? this.holder.detailHolder.product.mRegularFrequency.sendCycle : 0);
                regularParams.append(",").append(this.holder.detailHolder.product.mRegularPhaseNum).append(",").append(this.holder.detailHolder.product.mRegularEachNum);
                LvProtocol protocol = new LvProtocol(this.holder.detailHolder.product.mManageKey);
                protocol.addRegularParams(this.holder.detailHolder.product.skuId, null, "regularBuy", null, null, regularParams.toString());
                this.holder.detailHolder.activity.addHttpGroupWithNPSSetting(protocol.getHttpSetting());
                // Returning here keeps the fill-order path below from running as well.
                return;
            }
            // The same schedule values as the request path are passed here as separate arguments,
            // with sendCycle again defaulting to 0, together with the entity's time-order flag,
            // rate, date and tip.
            Bundle bundle = new Bundle();
            bundle.putString("liveSourcePt", this.holder.detailHolder.product.pt);
            DeepLinkFillOrderHelper.startFillOrder(this.holder.detailHolder.context,
                    this.holder.detailHolder.product.skuId, 0, "", 0, "", "",
                    null, null, this.holder.detailHolder.product.mRegularFrequency != null ? this.holder.detailHolder.product.mRegularFrequency.sendCycle : 0,
                    this.holder.detailHolder.product.mRegularPhaseNum, this.holder.detailHolder.product.mRegularEachNum,
                    this.holder.detailHolder.product.mRegularBuyEntity.isTimeOrder,
                    this.holder.detailHolder.product.mRegularBuyEntity.buyRate,
                    this.holder.detailHolder.product.mRegularBuyEntity.date,
                    this.holder.detailHolder.product.mRegularBuyEntity.tip, FillOrder.ISREGULARBUY, 2, 9,
                    bundle);

        }
    }
}

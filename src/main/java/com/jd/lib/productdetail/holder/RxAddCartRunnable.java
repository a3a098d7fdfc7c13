/*
 * Sends a prescription add-to-cart request built from the product's manage key, the prescription
 * entity's drug business id, the sku id and the quantity.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.protocol.PrescriptionCountRequest;

final class RxAddCartRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    RxAddCartRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PrescriptionCountRequest rxAddCartRequest = new PrescriptionCountRequest(this.holder.detailHolder.product.mManageKey, "rxAddCart", this.holder.detailHolder.product.prescriptionEntity.drugBusinessId);
        // The trailing 1 is a fixed third parameter; prescriptionEntity must be non-null before
        // this runs, and the request goes to the activity's queue.
        rxAddCartRequest.setParams(this.holder.detailHolder.product.skuId, this.holder.detailHolder.product.number, 1);
        this.holder.detailHolder.activity.addHttpGroupWithNPSSetting(rxAddCartRequest.getHttpSetting());
    }
}

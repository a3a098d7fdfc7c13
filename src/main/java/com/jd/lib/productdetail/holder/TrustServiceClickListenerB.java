/*
 * Forwards a trust service icon tap to the holder's adapter listener as an item click carrying the
 * service's jump URL. It does nothing when no listener is set.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;

final class TrustServiceClickListenerB implements View.OnClickListener {
    final TrustTitleHolderB holder;
    final WareBusinessServiceIconEntity trustService;

    TrustServiceClickListenerB(TrustTitleHolderB holder, WareBusinessServiceIconEntity trustService) {
        this.holder = holder;
        this.trustService = trustService;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one attached after this object was built still
        // gets the tap.
        if (holder.adapterListener != null) {
            holder.adapterListener.onItemClick(trustService.jumpUrl);
        }
    }
}

/*
 * Forwards a trust service icon tap to the holder's adapter listener as a link click carrying the
 * service's jump URL. It does nothing when no listener is set.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;

final class TrustServiceClickListener implements View.OnClickListener {
    final TrustTitleHolder holder;
    final WareBusinessServiceIconEntity trustService;

    TrustServiceClickListener(TrustTitleHolder holder, WareBusinessServiceIconEntity trustService) {
        this.holder = holder;
        this.trustService = trustService;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, not at construction, so a listener set later still
        // receives the tap.
        if (holder.adapterListener != null) {
            holder.adapterListener.onLinkClick(trustService.jumpUrl);
        }
    }
}

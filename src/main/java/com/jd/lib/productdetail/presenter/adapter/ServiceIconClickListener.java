/*
 * Passes the service icon's jumpUrl to the BusinessRcServiceIconAdapter callback through
 * onLinkClick. The callback is read on each click rather than captured, and when none is set at
 * click time the click is ignored.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;

final class ServiceIconClickListener implements View.OnClickListener {
    final BusinessRcServiceIconAdapter adapter;
    final WareBusinessServiceIconEntity entity;

    ServiceIconClickListener(BusinessRcServiceIconAdapter adapter, WareBusinessServiceIconEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onLinkClick(this.entity.jumpUrl);
        }
    }
}

/*
 * Passes the service icon's jumpUrl to the BusinessRcServiceIconAdapterB callback through
 * onItemClick. The callback is read on each click rather than captured, and when none is set at
 * click time the click does nothing.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;

final class ServiceIconBClickListener implements View.OnClickListener {
    final BusinessRcServiceIconAdapterB adapter;
    final WareBusinessServiceIconEntity entity;

    ServiceIconBClickListener(BusinessRcServiceIconAdapterB adapter, WareBusinessServiceIconEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemClick(this.entity.jumpUrl);
        }
    }
}

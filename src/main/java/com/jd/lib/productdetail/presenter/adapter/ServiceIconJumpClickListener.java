/*
 * Navigates straight to the service icon's jumpUrl through PageJumper.jump, using the adapter's
 * context and an empty string as the second argument. No callback is consulted, so every click
 * triggers the jump.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.navigation.jump.PageJumper;

final class ServiceIconJumpClickListener implements View.OnClickListener {
    final BusinessRcServiceIconAdapterB adapter;
    final WareBusinessServiceIconEntity entity;

    ServiceIconJumpClickListener(BusinessRcServiceIconAdapterB adapter, WareBusinessServiceIconEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        PageJumper.jump(this.adapter.context, "", this.entity.jumpUrl);
    }
}

/*
 * Reports a white bar plan item to the adapter's listener as onItemClick(position, entity). Both
 * values are fixed when the listener is created, so reporting a new position after a rebind needs
 * a new listener.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.PDWhiteBarPlanInfoEntity;

final class WhiteBarItemClickListener implements View.OnClickListener {
    final WhiteBarRcAdapter adapter;
    final int position;
    final PDWhiteBarPlanInfoEntity entity;

    WhiteBarItemClickListener(WhiteBarRcAdapter adapter, int position, PDWhiteBarPlanInfoEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.position, this.entity);
        }
    }
}

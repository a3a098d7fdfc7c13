/*
 * On click, posts the dismiss-layer event for the service layer on the shared event bus, tagged
 * with the product's mManageKey; mProduct must be non-null at click time.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class ServiceLayerDismissClickListener implements View.OnClickListener {
    final BusinessSelServiceFloor floor;

    ServiceLayerDismissClickListener(BusinessSelServiceFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_service", floor.mProduct.mManageKey));
    }
}

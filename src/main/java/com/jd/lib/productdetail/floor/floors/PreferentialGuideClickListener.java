/*
 * Closes the preferential-guide layer on click by posting a dismiss event to the shared event bus,
 * tagged with the layer's action name and the product's manage key.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class PreferentialGuideClickListener implements View.OnClickListener {
    final PreferentialGuideFloor floor;

    PreferentialGuideClickListener(PreferentialGuideFloor preferentialGuideFloor) {
        this.floor = preferentialGuideFloor;
    }

    @Override
    public final void onClick(View view) {
        EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_preferential_guide", this.floor.mProduct.mManageKey));
    }
}

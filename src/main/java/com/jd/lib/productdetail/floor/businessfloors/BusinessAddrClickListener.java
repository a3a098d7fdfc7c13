/*
 * Handles taps on the address floor. When the floor has a product and the shared click throttle
 * allows it, it posts an address-layer action event, with no payload, on the floor's event bus.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 地址楼层点击事件监听器
 */
final class BusinessAddrClickListener implements View.OnClickListener {
    final BusinessAddrFloor floor;

    BusinessAddrClickListener(BusinessAddrFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        if (floor.mProduct != null && ProductDetailUtils.canClick()) {
            floor.getEventBus().post(new ActionEvent("action_event_layer_address", null));
        }
    }
}

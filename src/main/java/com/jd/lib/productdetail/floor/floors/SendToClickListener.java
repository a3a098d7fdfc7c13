/*
 * On tap, posts an address-layer action event with no payload on the floor's event bus.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 配送至楼层点击: 打开地址浮层
 */
class SendToClickListener implements View.OnClickListener {
    final PDServiceSendToFloor floor;

    SendToClickListener(PDServiceSendToFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // Skipped when the floor has no product or when ProductDetailUtils.canClick() returns
        // false.
        if (floor.mProduct != null && ProductDetailUtils.canClick()) {
            floor.getEventBus().post(new ActionEvent("action_event_layer_address", null));
        }
    }
}

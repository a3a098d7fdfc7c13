/*
 * On tap, shows the white-bar layer by posting an action event that carries the layer view, then
 * sends click data.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.PDWhiteBarLayerView;

/**
 * 白条楼层点击: 打开白条浮层
 */
class RootClickListener implements View.OnClickListener {
    final PDWhiteBarFloor floor;

    RootClickListener(PDWhiteBarFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // The layer is built once and reused, and rebound to the latest entry on every tap.
        if (floor.layerView == null) {
            // The product passed here is the one present at the first tap; later taps change only
            // the bound entry.
            floor.layerView = new PDWhiteBarLayerView(floor.mContext, floor.mProduct);
        }
        floor.layerView.bindWhitebarLayerData(floor.whiteBarEntry);
        floor.getEventBus().post(new ActionEvent("action_event_layer_whitebar", floor.layerView));
        // The click id is the sku id and categoryId joined by an underscore. mProduct must be
        // non-null here.
        ProductDetailUtils.sendClickData("Productdetail_BlankNoteFloor", floor.mProduct.skuId + "_" + floor.categoryId);
    }
}

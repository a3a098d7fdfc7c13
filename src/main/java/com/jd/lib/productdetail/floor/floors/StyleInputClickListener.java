/*
 * Opens the style layer on click and records a specification click event.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class StyleInputClickListener implements View.OnClickListener {
    final PDStyleInputFloor floor;

    StyleInputClickListener(PDStyleInputFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        floor.getEventBus().post(new ActionEvent("action_event_layer_style", Boolean.valueOf(false)));
        // The event parameter joins three flags: "0" for a phone, then "1" if lowestBuy, then "1"
        // if an mSamEntity exists. For example, a non-phone with lowestBuy and no mSamEntity gives
        // "1_1_0".
        ProductDetailUtils.onClick("Productdetail_Specification", (floor.mProduct.isPhone() ? "0" : "1") + "_" + (floor.mProduct.lowestBuy ? "1" : "0") + "_" + (floor.mProduct.mSamEntity != null ? "1" : "0"), "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.getSearchParam(), floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
    }
}

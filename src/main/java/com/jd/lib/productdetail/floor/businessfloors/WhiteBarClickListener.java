/*
 * Handles a click on the white-bar floor. It builds the layer view the first time, binds it with
 * the current white-bar data, posts it in a layer event, and reports the click.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.event.ActionEvent;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.view.business.WareBusinessWhiteBarLayerView;

final class WhiteBarClickListener implements View.OnClickListener {

    final BusinessWhiteBarFloor floor;

    WhiteBarClickListener(BusinessWhiteBarFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {

        // The layer view is created once and then reused on later clicks.
        if (floor.layerView == null) {
            floor.layerView = new WareBusinessWhiteBarLayerView(floor.mContext, floor.mProduct);
        }
        
        // The data is rebound on every click, so a reused view always shows the current
        // whiteBarEntry.
        floor.layerView.bindWhitebarLayerData(floor.whiteBarEntry);
        // The view itself is sent as the event payload, so the receiver shows this same instance.
        floor.getEventBus().post(new ActionEvent("action_event_layer_business_whitebar", floor.layerView));

        if (floor.mMtaEntity != null) {
            // MTA
            ProductDetailUtils.sendClickData("Productdetail_BlankNoteFloor", floor.mMtaEntity.skuId + "_" + floor.categoryId);
        }
    }
}

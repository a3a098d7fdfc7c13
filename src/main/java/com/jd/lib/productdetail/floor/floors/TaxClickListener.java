/*
 * Click handler that shows the product's oversea tax details in a layer by posting the floor's tax
 * list view on the floor's event bus.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.PDTrackHelper;
import com.jd.lib.productdetail.core.event.PDEvent;

class TaxClickListener implements View.OnClickListener {
    final PDInformationFloor floor;

    TaxClickListener(PDInformationFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // With no detail entries, the click does nothing, not even tracking.
        if (floor.mProduct.mOverseaTax.overseaTaxDetailList == null || floor.mProduct.mOverseaTax.overseaTaxDetailList.length <= 0) {
            return;
        }
        PDTrackHelper.onClick("Productdetail_Tax", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId);
        // The list view is built on the first click and reused after that.
        if (floor.mTaxListView == null) {
            floor.showTaxListView();
        }
        floor.getEventBus().post(new PDEvent("action_event_layer_overseatax", floor.mTaxListView));
    }
}

/*
 * Handles a tap on the tax entry. When the product has at least one tax detail line, it logs the
 * click, builds the tax list view on first use and posts that view on the default EventBus with
 * the overseatax layer action. Taps with a null or empty list do nothing.
 */
package com.jd.lib.productdetail.view;

import android.view.View;

import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.core.event.PDEvent;

import de.greenrobot.event.EventBus;

class PDInformationViewTaxClickListener implements View.OnClickListener {

    final PDInformationView outer;

    PDInformationViewTaxClickListener(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.mProduct.mOverseaTax.overseaTaxDetailList != null && outer.mProduct.mOverseaTax.overseaTaxDetailList.length > 0) {
            PDUtils.onClick("Productdetail_Tax", null, "com.jd.lib.productdetail.ProductDetailActivity", outer.mProduct.skuId);
            // showTaxListView runs only while mTaxListView is null; later taps reuse the same
            // view. The posted event carries whatever mTaxListView holds after this check.
            if (outer.mTaxListView == null) {
                outer.showTaxListView();
            }
            EventBus.getDefault().post(new PDEvent("action_event_layer_overseatax", outer.mTaxListView));

        }
    }

}

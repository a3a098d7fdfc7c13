/*
 * Close button of the recommendation layer. It hides the style layer through the activity, then
 * logs a Productdetail_RecomClose click with the product's sku id, sku tag and shop id.
 */
package com.jd.lib.productdetail;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class RecoCloseClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    RecoCloseClickListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onClick(final View v) {
        activity.hiddenStyleLayer();
        ProductDetailUtils.onClick("Productdetail_RecomClose", null,
                ProductDetailActivity.class.getName(),
                activity.product.skuId, activity.product.getSkuTag(), activity.product.getShopId());
    }
}

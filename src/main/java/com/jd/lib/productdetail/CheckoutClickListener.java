/*
 * Handles the checkout button. It forwards the tap to the bottom bar's cart click when the bottom
 * holder exists, then logs a Productdetail_Jiesuan click with the product's sku id, sku tag and
 * shop id.
 */
package com.jd.lib.productdetail;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CheckoutClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    CheckoutClickListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.mBottomHolder != null) {
            activity.mBottomHolder.onCartClick();
        }
        ProductDetailUtils.onClick("Productdetail_Jiesuan", null,
                ProductDetailActivity.class.getName(),
                activity.product.skuId, activity.product.getSkuTag(), activity.product.getShopId());
    }
}

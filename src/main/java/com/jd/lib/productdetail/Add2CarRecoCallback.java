/*
 * Handles the result of loading the add-to-cart recommendation view. On success the view is placed
 * in the layer dialog that is already open. Otherwise the activity's plain add-cart flow runs with
 * the stored position.
 */
package com.jd.lib.productdetail;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.recommend.PDAdd2CarPhoneRecoView;

final class Add2CarRecoCallback implements PDAdd2CarPhoneRecoView.Add2CarRecoListener {
    final ProductDetailActivity activity;
    final int                   position;

    Add2CarRecoCallback(final ProductDetailActivity activit, final int pos) {
        activity = activit;
        position = pos;
    }

    @Override
    public final void onLoadSuccess() {
        // Callbacks that arrive after the activity is destroyed are dropped, so no dialog or view
        // is touched.
        if (!activity.mIsDestroy) {
            if (activity.mLayerDialog != null && activity.mPDAdd2CarPhoneRecoView != null && activity.mLayerDialog.isShowing()) {
                activity.mLayerDialog.addContentWithHeight(activity.mPDAdd2CarPhoneRecoView, null, false);
                activity.mPDAdd2CarPhoneRecoView.onAddedToLayer();
                if (activity.mBottomHolder != null) {
                    activity.mBottomHolder.refreshCartCount();
                }
            } else {
                // This fallback runs when the dialog or the recommendation view is missing, or
                // when the dialog has already closed. It calls the same add-cart event used when
                // loading fails.
                activity.addCartEvent(true, position);
            }
        }
    }

    @Override
    public final void onLoadFailed() {
        ProductDetailUtils.onClick("Productdetail_RecomFailed", "2",
                ProductDetailActivity.class.getName(),
                activity.product.skuId, activity.product.getSkuTag(), activity.product.getShopId());
        if (!activity.mIsDestroy) {
            activity.addCartEvent(true, position);
        }
    }
}

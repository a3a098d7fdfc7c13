/*
 * When the add-to-cart animation ends, completes the add-cart success handling and refreshes the
 * bottom bar's cart count, unless the activity is already destroyed.
 */
package com.jd.lib.productdetail;

import com.weltetia.common.utils.ProductDetailAddCartAnimUtils;

final class AddCartAnimFinishListener implements ProductDetailAddCartAnimUtils.OnAnimFinishListener {
    final ProductDetailActivity activity;

    AddCartAnimFinishListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onFinish() {
        if (!activity.mIsDestroy) {
            activity.addCarSuccess();
            activity.mBottomHolder.refreshCartCount();
        }
    }
}

/*
 * Click handler that opens the shopping cart screen from the activity's context through
 * DeepLinkCommonHelper, with null extra data and true as the last argument.
 */
package com.jd.lib.productdetail;

import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class ShoppingCartClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ShoppingCartClickListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onClick(final View v) {
        DeepLinkCommonHelper.startShoppingCartActivity(activity.mContext, null, true);
    }
}

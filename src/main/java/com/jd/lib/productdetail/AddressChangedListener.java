/*
 * Runs when the address selection page closes. It signals the address change through AddressUtil
 * and dismisses the layer dialog if it is still showing. Nothing happens once the activity is
 * destroyed.
 */
package com.jd.lib.productdetail;

import com.jd.lib.productdetail.page.AddressSelectPage;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.corelib.utils.Log;

final class AddressChangedListener implements AddressSelectPage.Listener {
    final ProductDetailActivity activity;

    AddressChangedListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onClosed() {
        if (!activity.mIsDestroy) {
            if (Log.D) {
                Log.d(ProductDetailActivity.TAG, "ProductDetailUpdataUIListener resultCode -->> 99");
            }
            AddressUtil.onAddressChanged();
            if (activity.mLayerDialog != null && activity.mLayerDialog.isShowing()) {
                activity.mLayerDialog.dismiss();
            }
        }
    }
}

/*
 * Intercepts the back key on the layer dialog while the address layer is the current layer. Back
 * is then routed to the address view's own back handling instead of closing the dialog.
 */
package com.jd.lib.productdetail;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class AddressLayerKeyListener implements DialogInterface.OnKeyListener {
    final ProductDetailActivity activity;

    AddressLayerKeyListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        boolean type = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && ProductDetailUtils.canClick()) {
            if (activity.mLayerDialog != null && TextUtils.equals("action_event_layer_address", activity.mCurrentLayerKey) && activity.mProductThridAddress != null) {
                activity.mProductThridAddress.handleBack();
                type = true;
            }
        }
        // False lets the dialog handle the key itself: other keys, other layers, or a press that
        // canClick rejects.
        return type;
    }
}

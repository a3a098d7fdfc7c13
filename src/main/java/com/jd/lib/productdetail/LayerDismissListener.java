/*
 * Runs when the layer dialog closes. It posts an action_event_every_layer_dismiss event keyed by
 * the product's manage key, then resets the product style status. It is skipped once the activity
 * is destroyed.
 */
package com.jd.lib.productdetail;

import android.content.DialogInterface;

import com.jd.lib.productdetail.core.event.PDEvent;

final class LayerDismissListener implements DialogInterface.OnDismissListener {
    final ProductDetailActivity activity;

    LayerDismissListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        if (!activity.mIsDestroy) {
            activity.getEventBus().post(new PDEvent("action_event_every_layer_dismiss",
                    null, activity.product.mManageKey));
            activity.resetProductStyleStatus();
        }
    }
}

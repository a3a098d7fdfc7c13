/*
 * Runs when the layer dialog appears. It posts an action_event_every_layer_show event with the
 * product's manage key on the activity's event bus, matching the dismiss event, and is skipped
 * after destroy.
 */
package com.jd.lib.productdetail;

import android.content.DialogInterface;

import com.jd.lib.productdetail.core.event.PDEvent;

final class LayerShowListener implements DialogInterface.OnShowListener {
    final ProductDetailActivity activity;

    LayerShowListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        if (!activity.mIsDestroy) {
            activity.getEventBus().post(new PDEvent("action_event_every_layer_show",
                    null, activity.product.mManageKey));
        }
    }
}

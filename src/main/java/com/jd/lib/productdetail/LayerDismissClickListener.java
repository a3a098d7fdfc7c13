/*
 * Click handler that dismisses the activity's layer dialog. The checks make a tap do nothing when
 * the dialog is absent or already closed.
 */
package com.jd.lib.productdetail;

import android.view.View;

final class LayerDismissClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    LayerDismissClickListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.mLayerDialog != null && activity.mLayerDialog.isShowing()) {
            activity.mLayerDialog.dismiss();
        }
    }
}

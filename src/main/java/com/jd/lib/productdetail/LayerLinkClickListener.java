/*
 * Click handler for a link inside the layer dialog: it jumps to the stored url when that url is
 * non-empty, then closes the dialog.
 */
package com.jd.lib.productdetail;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.utils.JumpUtils;

final class LayerLinkClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final String                url;

    LayerLinkClickListener(final ProductDetailActivity activit, final String ur) {
        activity = activit;
        url = ur;
    }

    @Override
    public final void onClick(final View v) {
        if (!TextUtils.isEmpty(url)) {
            JumpUtils.jump(activity.mContext, null, url);
        }
        // This step does not depend on the url, so a tap with a null or empty url still closes a
        // showing layer.
        if (activity.mLayerDialog != null && activity.mLayerDialog.isShowing()) {
            activity.mLayerDialog.dismiss();
        }
    }
}

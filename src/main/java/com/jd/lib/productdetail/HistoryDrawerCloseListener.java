/*
 * Click handler that closes the drawer holding the activity's history view, using the activity's
 * drawer layout.
 */
package com.jd.lib.productdetail;

import android.view.View;

final class HistoryDrawerCloseListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    HistoryDrawerCloseListener(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onClick(final View v) {
        activity.mDrawerLayout.closeDrawer(activity.mHistoryView);
    }
}

/*
 * Posted task that clicks the given view and then shows the tab indicator, skipping both once the
 * holder is destroyed.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

final class DelayedClickRunnable implements Runnable {
    final ProductDetailTabHolder holder;
    final View view;
    DelayedClickRunnable(ProductDetailTabHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        if (!holder.destroyed) {
            view.performClick();
            holder.tabIndicator.setVisibility(View.VISIBLE);
        }
    }
}

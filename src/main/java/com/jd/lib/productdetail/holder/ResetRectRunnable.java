/*
 * Posted task that redraws the tab indicator's frame for currentTabIndex, doing nothing while the
 * indicator is null.
 */
package com.jd.lib.productdetail.holder;

final class ResetRectRunnable implements Runnable {
    final ProductDetailTabHolder holder;
    ResetRectRunnable(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.tabIndicator != null) {
            holder.tabIndicator.resetRectFrame(holder.currentTabIndex);
        }
    }
}

/*
 * Posted task that moves the tab indicator onto the first tab, with null as the previous tab,
 * unless the holder is destroyed.
 */
package com.jd.lib.productdetail.holder;

final class SelectFirstTabRunnable implements Runnable {
    final ProductDetailTabHolder holder;
    SelectFirstTabRunnable(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!holder.destroyed) {
            holder.tabIndicator.onTabSelected(null, holder.firstTabView);
        }
    }
}

/*
 * Passes the first page's scroll positions to the holder's title bar, and does nothing once the
 * holder is destroyed or has no title bar; idle positions pass only while the pager shows item 0,
 * while live offsets pass on any page.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.base.FloorScrollCallback;

final class InfoScrollListener implements FloorScrollCallback {
    final ProductDetailTabHolder holder;

    InfoScrollListener(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrollIdle(int location) {
        if (!holder.destroyed
                && holder.titleBar != null
                && holder.viewPager != null
                && holder.viewPager.getCurrentItem() == 0) {
            holder.titleBar.onScrollPosition(location);
        }
    }

    @Override
    public final void onScrollChanged(int totalOffset) {
        if (!holder.destroyed
                && holder.titleBar != null) {
            holder.titleBar.onScrollPosition(totalOffset);
        }
    }
}

/*
 * Feeds the info page's scroll offset to the title bar on both scroll changes and scroll idle. It
 * does so only while the holder is alive and the scroll layout is absent or still on page 0, so
 * the info list cannot move the title bar while the lower pages show.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.base.FloorScrollCallback;

final class InfoPageListener implements FloorScrollCallback {
    private final ProductDetailHolder host;

    InfoPageListener(ProductDetailHolder host) {
        this.host = host;
    }

    @Override
    public void onScrollIdle(int positionY) {
        if (!host.destroyed && host.titleBar != null && (host.scrollLayout == null || host.scrollLayout.getPagePos() <= 0)) {
            host.titleBar.onScrollPosition(positionY);
        }
    }

    @Override
    public void onScrollChanged(int positionY) {
        if (!host.destroyed && host.titleBar != null && (host.scrollLayout == null || host.scrollLayout.getPagePos() <= 0)) {
            host.titleBar.onScrollPosition(positionY);
        }

    }

}

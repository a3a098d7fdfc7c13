/*
 * Reacts when the scroll layout settles on a page. The snap-to-top button is hidden on page 0 and
 * shown on every other page. Page 0 re-derives the tab from the info fragment's floor state, page
 * 1 selects tab index 2 and page 2 selects tab index 3.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;

final class ScrollPageListener implements ScrollPageLayout.IScrollToPageListener {
    private final ProductDetailHolder host;

    ScrollPageListener(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void onScrollToPage(int position) {
        if (!host.destroyed) {
            if (host.snapToTopView != null) {
                if (position == 0) {
                    if (host.snapToTopView.getVisibility() != View.INVISIBLE) {
                        host.snapToTopView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (host.snapToTopView.getVisibility() != View.VISIBLE) {
                        host.snapToTopView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (position == 0) {
                if (host.infoFragment != null) {
                    host.infoFragment.updateFloorState();
                }
            } else if (position == 1) {
                if (host.titleBar != null) {
                    // Pages 1 and 2 get no offsets from InfoPageListener, so the title bar is
                    // given DetailTitleBar.screenWidth as its position here.
                    host.titleBar.onScrollPosition(DetailTitleBar.screenWidth);
                }
                host.selectTab(2);
            } else if (position == 2) {
                if (host.titleBar != null) {
                    host.titleBar.onScrollPosition(DetailTitleBar.screenWidth);
                }
                host.selectTab(3);
            }
        }
    }
}

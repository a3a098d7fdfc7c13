/*
 * When the scroll layout loads page 1, tells the lower detail page to load its tabs. Other
 * positions, and any call after destruction, are ignored.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;

final class PageLoadListener implements ScrollPageLayout.IPageLoadListener{
    private final ProductDetailHolder host;

    PageLoadListener(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void onLoadPage(int position) {
        if(!host.destroyed){
            if(position == 1){
                if (host.detailFragment != null) {
                    host.detailFragment.loadTabs();
                }
            }
        }
    }
}

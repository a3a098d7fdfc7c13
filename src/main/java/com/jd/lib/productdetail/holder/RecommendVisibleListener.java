/*
 * Passes the scroll layout's report of whether the recommend page is visible on to the recommend
 * fragment's user-visible flag. Reports after destruction, or once the fragment is cleared, are
 * ignored.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;

final class RecommendVisibleListener implements ScrollPageLayout.IPageRecommendVisibleListener{
    private final ProductDetailHolder host;

    RecommendVisibleListener(ProductDetailHolder host){
        this.host = host;
    }


    @Override
    public void onRecommendVisible(boolean visible) {
        if(!host.destroyed){
            if (host.recommendFragment != null) {
                host.recommendFragment.setUserVisible(visible);
            }
        }
    }
}

/*
 * Routes taps on the four title tabs and ignores them until the product is loaded and the scroll
 * layout exists. Tab 1 shows the top of the info page, and tab 2 moves to page 0 and scrolls the
 * info list to floor 1. Tab 3 opens the detail page, and tab 4 scrolls the info list to its bottom
 * and animates to page 2. Each branch also records a click event with the SKU, tag and shop id.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class TabClickListener implements View.OnClickListener{
    private final ProductDetailHolder host;

    TabClickListener(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.productEntity.isLoaded || host.scrollLayout == null) {
            return;
        }
        if (v.getId() == R.id.pd_tab1) {
            host.showInfoPage();
            ProductDetailUtils.onClick("Productdetail_ProductTab", null, host.referPage, host.productEntity.skuId, host.productEntity.getSkuTag(), host.productEntity.getShopId());
        } else if (v.getId() == R.id.pd_tab2) {
            if (host.scrollLayout != null) {
                host.scrollLayout.scrollToPage(0, false);
            }
            if (host.infoFragment != null){
                host.infoFragment.scrollToFloor(1);
            }
            // selectTab indices are zero-based in the order given to tabIndicator.addAllTitle, so
            // pd_tab2 is 1 and pd_tab4 is 3.
            host.selectTab(1);
            ProductDetailUtils.onClick("Productdetail_ProcurementRanking", null, host.referPage, host.productEntity.skuId, host.productEntity.getSkuTag(), host.productEntity.getShopId());
        } else if (v.getId() == R.id.pd_tab3) {
            host.showDetailPage();
            ProductDetailUtils.onClick("Productdetail_DetailTab", null, host.referPage, host.productEntity.skuId, host.productEntity.getSkuTag(), host.productEntity.getShopId());
        } else if (v.getId() == R.id.pd_tab4) {
            if(host.infoFragment != null){
                host.infoFragment.scrollToBottom();
            }
            if (host.scrollLayout != null) {
                host.scrollLayout.scrollToPage(2, true);
            }
            host.selectTab(3);
            ProductDetailUtils.onClick("Productdetail_RecommendTab", null, host.referPage, host.productEntity.skuId, host.productEntity.getSkuTag(), host.productEntity.getShopId());
        }
    }
}

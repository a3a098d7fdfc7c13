/*
 * Handles taps on the tab row above the pager. A tap is acted on when no tab is selected yet. It
 * is also acted on when it hits a different tab and either the product has loaded or
 * isCommentOrDetailTab holds. The indicator then moves and the old tab's text returns to normal
 * size and weight, while the new tab is enlarged and bolded. Each of the four tabs maps to pager
 * items 0 to 3, logging one click id when it changes page and a Slide id when that page already
 * shows.
 */
package com.jd.lib.productdetail.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.corelib.utils.Log;

final class TabHolderTabClickListener implements View.OnClickListener {
    private static final String TAG = "BaseViewHolder";

    final ProductDetailTabHolder holder;
    TabHolderTabClickListener(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View t) {
        if (Log.D) {
            Log.d(TAG, "view click");
        }

        // Re-tapping the selected tab is ignored. Before the product loads, other tabs are ignored
        // too unless isCommentOrDetailTab is true, but the very first tap always passes.
        if (holder.selectedTab == null || (holder.selectedTab != t && (holder.productEntity.isLoaded || holder.isCommentOrDetailTab()))) {
            // This is called before selectedTab is replaced, so the indicator can move from the
            // old tab to the new one.
            holder.tabIndicator.onTabSelected(holder.selectedTab, t);
            // Only a TextView tab can be restyled; it drops from the 15dp size back to 14dp and
            // loses fake bold.
            if (holder.selectedTab != null && holder.selectedTab instanceof TextView) {
                ((TextView) holder.selectedTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getResources().getDimensionPixelOffset(R.dimen.pd_txt_size_dp_14));
                ((TextView) holder.selectedTab).getPaint().setFakeBoldText(false);
            }
            // A view with none of the four tab ids still becomes selectedTab but gets no styling
            // or page change.
            holder.selectedTab = t;
            if (t.getId() == R.id.pd_tab1) {
                if (Log.D) {
                    Log.d(TAG, "view click txt_1");
                }
                holder.firstTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getResources().getDimensionPixelOffset(R.dimen.pd_txt_size_dp_15));
                holder.firstTabView.getPaint().setFakeBoldText(true);
                // If the pager shows another page, it jumps to page 0 and logs ProductTab. If page
                // 0 already shows with flip mode off, only the slide click is logged. With flip
                // mode on, flipEnabled is toggled and nothing is logged.
                if (holder.viewPager.getCurrentItem() != 0) {
                    holder.viewPager.setCurrentItem(0);
                    ProductDetailUtils.onClick("Productdetail_ProductTab", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                } else if(!holder.flipEnabled){
                    ProductDetailUtils.onClick("Productdetail_ProductTabSlide", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }else {
                    // This branch runs only when flipEnabled is true, so the toggle always clears
                    // it.
                    holder.flipEnabled = !holder.flipEnabled;
                }
            } else if (t.getId() == R.id.pd_tab2) {
                if (Log.D) {
                    Log.d(TAG, "view click txt_2");
                }
                holder.secondTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getResources().getDimensionPixelOffset(R.dimen.pd_txt_size_dp_15));
                holder.secondTabView.getPaint().setFakeBoldText(true);
                // Tabs 2 to 4 follow one pattern: switch page and log the tab id, or log the
                // matching Slide id when the pager already shows that page.
                if (holder.viewPager.getCurrentItem() != 1) {
                    holder.viewPager.setCurrentItem(1);
                    ProductDetailUtils.onClick("Productdetail_DetailTab", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }else {
                    ProductDetailUtils.onClick("Productdetail_DetailTabSlide", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }
            } else if (t.getId() == R.id.pd_tab3) {
                if (Log.D) {
                    Log.d(TAG, "view click txt_3");
                }
                holder.thirdTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getResources().getDimensionPixelOffset(R.dimen.pd_txt_size_dp_15));
                holder.thirdTabView.getPaint().setFakeBoldText(true);
                if (holder.viewPager.getCurrentItem() != 2) {
                    holder.viewPager.setCurrentItem(2);
                    ProductDetailUtils.onClick("Productdetail_ProcurementRanking", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }else {
                    ProductDetailUtils.onClick("Productdetail_ProcurementRankingSlide", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }
            } else if (t.getId() == R.id.pd_tab4) {
                if (Log.D) {
                    Log.d(TAG, "view click txt_4");
                }
                holder.fourthTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getResources().getDimensionPixelOffset(R.dimen.pd_txt_size_dp_15));
                holder.fourthTabView.getPaint().setFakeBoldText(true);
                // Tab 4 is pager item 3, the highest index this listener selects.
                if (holder.viewPager.getCurrentItem() != 3) {
                    holder.viewPager.setCurrentItem(3);
                    ProductDetailUtils.onClick("Productdetail_RecommendTab", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }else {
                    ProductDetailUtils.onClick("Productdetail_RecommendTabSlide", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
                }
            }
        }
    }
}

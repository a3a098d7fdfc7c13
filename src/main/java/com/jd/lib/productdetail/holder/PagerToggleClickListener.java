/*
 * Click handler that animates back to the top. It scrolls the detail page when the pager shows
 * item 1, and the flip detail page for any other item.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

final class PagerToggleClickListener implements View.OnClickListener {
    final ProductDetailTabHolder holder;
    PagerToggleClickListener(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.viewPager.getCurrentItem() == 1) {
            holder.detailPage.animateScrollToTop();
        } else {
            holder.flipDetailPage.animateScrollToTop();
        }
    }
}

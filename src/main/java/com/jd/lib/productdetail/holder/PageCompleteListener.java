/*
 * Shows the DongDong button only when page 1 is fully visible and the bubble is enabled, and hides
 * it otherwise. The first time the button appears after bindChat, it sends one exposure event. If
 * the SKU is not in the recent queue and the button is collapsed, it schedules an ExpandTask one
 * second later, and hiding the button cancels that pending task.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;

final class PageCompleteListener implements ScrollPageLayout.IPageCompleteVisible{
    private final ProductDetailHolder host;

    PageCompleteListener(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void pageCompleteVisible(int position) {
        if (!host.destroyed) {
            // Every other position, including 0 and 2, counts as not visible and hides the button.
            boolean isVisible = position == 1;
            if (host.dongDongButton != null) {
                if (isVisible && host.bubbleEnabled) {
                    // Work happens only when the visibility actually changes, so repeated
                    // callbacks for the same page neither repost the expand task nor resend the
                    // exposure event.
                    if (host.dongDongButton.getVisibility() != View.VISIBLE) {
                        host.dongDongButton.setVisibility(View.VISIBLE);
                        if (host.firstDongDongExpo) {
                            ProductDetailUtils.sendExposureData("Productdetail_DongdongExpo", host.productEntity.skuId, null, host.productEntity);
                            host.firstDongDongExpo = false;
                        }
                        if (!ProductDetailHolder.recentSkuIds.contains(host.productEntity.skuId) &&
                                !host.dongDongButton.isExpand()) {
                            host.expandTask = new ExpandTask(host);
                            host.handler.postDelayed(host.expandTask, 1000);
                        }
                    }
                } else {
                    if (host.dongDongButton.getVisibility() != View.GONE) {
                        host.dongDongButton.setVisibility(View.GONE);
                        if (host.handler != null) {
                            host.handler.removeCallbacks(host.expandTask);
                        }
                    }
                }
            }
        }
    }
}

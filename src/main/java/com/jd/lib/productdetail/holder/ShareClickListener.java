/*
 * Handles a tap on the top share button once product data has loaded. It starts loading the share
 * images, opens the share flow and logs a "Productdetail_TopShare" click. The log carries the fxyl
 * flag as "1" or "0", plus activity, search, tag and shop parameters.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ShareClickListener implements View.OnClickListener {
    final ShareViewHolder shareViewHolder;

    ShareClickListener(ShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Taps before isLoaded is true are ignored entirely, including the click log.
        if (shareViewHolder.productDetail.isLoaded) {
            shareViewHolder.loadShareImages();
            // Both outcomes of isNewSharePlan make the same call. The empty title selects the
            // default content string, and false keeps the non-presale path.
            if (shareViewHolder.productDetail.isNewSharePlan()) {
                shareViewHolder.share("", false, null);
            } else {
                shareViewHolder.share("", false, null);
            }

            ProductDetailUtils.onClick("Productdetail_TopShare",
                    shareViewHolder.productDetail.isFxyl ? "1" : "0",
                    shareViewHolder.activityClassName,
                    shareViewHolder.productDetail.getSearchParam(),
                    shareViewHolder.productDetail.getSkuTag(),
                    shareViewHolder.productDetail.getShopId());
        }
    }
}

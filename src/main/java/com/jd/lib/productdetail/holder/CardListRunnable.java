/*
 * Opens the e-card list page and records the click for tracking.
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CardListRunnable implements Runnable {

    final DetailHolder holder;

    CardListRunnable(DetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        // mECardInfoEntity must be non-null. An empty link skips navigation, but the click below
        // is still reported.
        if (!TextUtils.isEmpty(holder.productInfo.mECardInfoEntity.cardListLink)) {
            JumpUtils.openUrl(holder.context, null, holder.productInfo.mECardInfoEntity.cardListLink);
        }
        ProductDetailUtils.onClick("Productdetail_CardList", null, holder.pageId, holder.productInfo.skuId, holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
    }

}

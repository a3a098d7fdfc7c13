/*
 * Sends an add-to-cart request for the current sku unless the cart already holds too many items.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.protocol.CartRequest;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PurchaseLimitRunnable implements Runnable {

    final DetailHolder holder;

    PurchaseLimitRunnable(DetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        // At 100 or more the request is skipped and a toast explains why, so 99 still proceeds.
        if(ProductDetailUtils.getCartNum()>= 100){
            ProductDetailUtils.showToast(holder.context,(byte) 1,holder.getString(R.string.pd_click_notice_too_more));
            return;
        }
        CartRequest cartRequest = new CartRequest(holder.productInfo.mManageKey);
        // The request is built with the page's mManageKey and run through the activity's HTTP
        // group.
        cartRequest.setParam(holder.productInfo.skuId, "2");
        holder.activity.addHttpGroupWithNPSSetting(cartRequest.build());
    }

}

/*
 * Chooses what the cart action does for a product with location info: it calls openLocBuy for type
 * 3, openLocStore for type 1 when the business data has no loc shop id, and otherwise
 * addToCart(true).
 */
package com.jd.lib.productdetail.holder;

import android.text.TextUtils;

import com.jd.lib.productdetail.holder.action.CartActionHolder;
import com.weltetia.corelib.utils.Log;

final class ShopLocCheckRunnable implements Runnable {
    final DetailHolder.DetailClickHandler holder;

    ShopLocCheckRunnable(DetailHolder.DetailClickHandler holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (Log.D) {
            Log.d("MainBottomHolder", "product.mLocInfo.locShopId = " + this.holder.detailHolder.product.mLocInfo.locShopId);
        }
        // The checks run in order, so a type-3 product opens loc buy even if it also passes the
        // type-1 test, and a null mWareBusinessData falls through to addToCart(true).
        if (this.holder.detailHolder.product.mLocInfo.isLocWithType3()) {
            ((CartActionHolder) this.holder.detailHolder.getActionHolder()).openLocBuy();
        } else if (this.holder.detailHolder.product.mLocInfo.isLocWithlType1() && this.holder.detailHolder.product.mWareBusinessData != null && TextUtils.isEmpty(this.holder.detailHolder.product.mWareBusinessData.getLocShopId())) {
            ((CartActionHolder) this.holder.detailHolder.getActionHolder()).openLocStore();
        } else {
            ((CartActionHolder) this.holder.detailHolder.getActionHolder()).addToCart(true);
        }
    }
}

/*
 * Opens the print-bag page and records the click. printBagUrl is passed to openUrl without an
 * emptiness check.
 */
package com.jd.lib.productdetail.holder;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class PrintBagRunnable implements Runnable {

    final DetailHolder holder;

    PrintBagRunnable(DetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        JumpUtils.openUrl(holder.context, null, holder.productInfo.printBagUrl);
        ProductDetailUtils.onClick("Productdetail_PrintBag", null, holder.pageId, holder.productInfo.skuId, holder.productInfo.getSkuTag(), holder.productInfo.getShopId());
    }

}

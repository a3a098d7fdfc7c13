/*
 * Opens the bargaining flow for the product shown by the outer PDInformationView and logs a click.
 * It reads the product fields when it runs, not when it is built. isBargainWithPop picks the
 * branch: the pop bargaining page takes the name, a display price and the chat URL, while the
 * plain bargaining page takes the vendor id. The click log records the branch as "1" or "0".
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.PDUtils;

class PDInformationViewBargainRunnable implements Runnable {
    final PDInformationView outer;

    PDInformationViewBargainRunnable(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.isBargainWithPop()) {
            String price;
            // A presale product passes its presale price as given. Otherwise the regular price
            // gets a ¥ prefix unless it equals the fixed no-quote text, so 99.00 becomes ¥99.00.
            if (outer.mProduct.mYuShouInfo != null && outer.mProduct.mYuShouInfo.isYuShou) {
                price = outer.mProduct.mYuShouInfo.yuShouPrice;
            } else {
                price = outer.mProduct.getJdPrice();
                if (!price.equals("暂无报价")) {
                    price = "¥" + price;
                }
            }
            PDJumpUtils.toPopBargain(outer.mContext, outer.mProduct.skuId, outer.mProduct.mBasicInfo.name, price, outer.mProduct.mBasicInfo.chatUrl, "pop_sdk_itemkanjia");
            PDUtils.onClick("Productdetail_bargaining", "1", "com.jd.lib.productdetail.ProductDetailActivity", outer.mProduct.skuId, outer.mProduct.getSkuTag(), outer.mProduct.getShopId());
        } else {
            PDJumpUtils.toBargain(outer.mContext, "jdapp_product_kanjia", outer.mProduct.skuId, outer.mProduct.mBasicInfo.venderId);
            PDUtils.onClick("Productdetail_bargaining", "0", "com.jd.lib.productdetail.ProductDetailActivity", outer.mProduct.skuId, outer.mProduct.getSkuTag(), outer.mProduct.getShopId());
        }
    }
}

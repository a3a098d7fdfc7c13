/*
 * Starts a bargain flow for the product shown by a PDInformationFloor and records a click. It
 * reads the floor's context and product when it runs. floor.isBargainWithPop() chooses one of two
 * bargain entry points. Both paths send the same tracking event, with value "1" on the first path
 * and "0" on the second.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;

import com.jd.lib.productdetail.core.utils.MemberIntroHelper;
import com.jd.lib.productdetail.core.utils.PDTrackHelper;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

class BargainRunnable implements Runnable {
    final PDInformationFloor floor;

    BargainRunnable(PDInformationFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (floor.isBargainWithPop()) {
            String price = null;
            // An active pre-sale price is passed unchanged. Otherwise the regular price gets a ¥
            // prefix unless it equals the fixed no-quote text, so "99.00" becomes "¥99.00".
            if (floor.mProduct.mYuShouInfo != null && floor.mProduct.mYuShouInfo.isYuShou) {
                price = floor.mProduct.mYuShouInfo.yuShouPrice;
            } else {
                price = floor.mProduct.getJdPrice();
                if (!price.equals("暂无报价")) {
                    price = "¥" + price;
                }
            }
            Context context = floor.mContext;
            String sku = floor.mProduct.skuId;
            String name = floor.mProduct.mBasicInfo.name;
            String imageUrl = floor.mProduct.mBasicInfo.chatUrl;
            ProductDetailEntity.BasicInfo mBasicInfo = floor.mProduct.mBasicInfo;
            // The image sent is the basic info's chatUrl, and the source tag fixes which caller
            // the launcher sees.
            MemberIntroHelper.startPopBargain(context, sku, name, price, imageUrl, "pop_sdk_itemkanjia");

            PDTrackHelper.onClick("Productdetail_bargaining", "1",
                    "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
        } else {
            // This path sends the vendor id instead of the name, price and image.
            MemberIntroHelper.startBargain(floor.mContext, "jdapp_product_kanjia", floor.mProduct.skuId, floor.mProduct.mBasicInfo.venderId);

            PDTrackHelper.onClick("Productdetail_bargaining", "0",
                    "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
        }
    }
}

/*
 * Starts a bargain chat for the price floor and logs the click. Both steps share one flag from
 * isBargainWithPop: it picks the chat source string and the event label, "1" when true and "0"
 * when false.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class JingPriceBargainRunnable implements Runnable {
    final BusinessJingPriceFloor floor;

    JingPriceBargainRunnable(BusinessJingPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        String price = floor.getShowPrice();
        boolean withPop = floor.isBargainWithPop();
        // The chat opens only when basic info is present; tracking is checked separately, so the
        // click is still logged without basic info.
        if (floor.mBasicInfo != null) {
            ProductDetailNavigator.startBargainChat(floor.mContext, floor.mBasicInfo.skuId, floor.mBasicInfo.name, price,
                    floor.mProduct.mBasicInfo.chatUrl, withPop ? "pop_sdk_itemkanjia" : "jdapp_product_kanjia");
        }
        if (floor.mMtaEntity != null) {
            String elabel = withPop ? "1" : "0";
            ProductDetailUtils.onClick("Productdetail_bargaining", elabel, "com.jd.lib.productdetail.ProductDetailActivity",
                    floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
    }
}

/*
 * Opens the bargaining page for the price floor and reports the click. Both steps read one
 * isBargainWithPop value, which picks the source string given to the page ("pop_sdk_itemkanjia"
 * when true, "jdapp_product_kanjia" otherwise) and the tracking value ("1" or "0"). Navigation
 * needs the floor's basic info and tracking needs its tracking entity; when either object is null,
 * only that step is skipped.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.content.Context;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class BargainRunnable implements Runnable {
    final BusinessJingPriceFloorB floor;

    BargainRunnable(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        String showPrice = this.floor.getShowPrice();
        // Read once so that the page source and the tracked value cannot disagree.
        boolean isBargainWithPop = this.floor.isBargainWithPop();
        if (this.floor.mBasicInfo != null) {
            Context context = this.floor.mContext;
            String skuId = this.floor.mBasicInfo.skuId;
            String name = this.floor.mBasicInfo.name;
            // The chat URL is read through mProduct.mBasicInfo, not through the floor's mBasicInfo
            // that was checked above.
            String chatUrl = this.floor.mProduct.mBasicInfo.chatUrl;
            ProductDetailEntity.BasicInfo basicInfo = this.floor.mProduct.mBasicInfo;
            ProductDetailNavigator.startBargain(context, skuId, name, showPrice, chatUrl, isBargainWithPop ? "pop_sdk_itemkanjia" : "jdapp_product_kanjia");
        }
        if (this.floor.mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_bargaining", isBargainWithPop ? "1" : "0", "com.jd.lib.productdetail.ProductDetailActivity", this.floor.mMtaEntity.skuId, this.floor.mMtaEntity.skuTag, this.floor.mMtaEntity.shopId);
        }
    }
}

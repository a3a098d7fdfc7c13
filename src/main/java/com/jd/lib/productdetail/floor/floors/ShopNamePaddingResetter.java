/*
 * Sets the right padding of the shop name row from the gift icon's current visibility, leaving the
 * other sides at 0.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 店铺名一行的右边距: 有店铺礼包图标时 25dp, 否则 10dp
 */
class ShopNamePaddingResetter implements Runnable {
    final PdShopCardFloor floor;

    ShopNamePaddingResetter(PdShopCardFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (!floor.mIsDestroy && floor.mShopNameInfoLayout != null) {
            int padding = ProductDetailUtils.dip2px(10.0F);
            // Only VISIBLE counts. A gift that is INVISIBLE, GONE or null keeps 10dp.
            if (floor.mShopGift != null && floor.mShopGift.getVisibility() == View.VISIBLE) {
                padding = ProductDetailUtils.dip2px(25.0F);
            }
            floor.mShopNameInfoLayout.setPadding(0, 0, padding, 0);
        }
    }
}

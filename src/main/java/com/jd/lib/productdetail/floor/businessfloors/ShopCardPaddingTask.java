/*
 * Floor runnable whose runs method sets the right padding of the shop name layout and clears the
 * other three sides. It is skipped when the floor is destroyed or the layout is null.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.sdk.platform.floor.BaseFloor;

final class ShopCardPaddingTask extends BaseFloor.FloorRunnable {
    final BusinessShopCardFloor floor;

    ShopCardPaddingTask(BusinessShopCardFloor floor) {
        super(floor);
        this.floor = floor;
    }

    @Override
    public void runs() {
        if (!floor.mIsDestroy && floor.mShopNameInfoLayout != null) {
            int padding = ProductDetailUtils.dip2px(10.0F);
            // The padding is 10 dp by default and 25 dp only when mShopGift exists and is VISIBLE;
            // an invisible or gone gift keeps 10 dp.
            if (floor.mShopGift != null && floor.mShopGift.getVisibility() == View.VISIBLE) {
                padding = ProductDetailUtils.dip2px(25.0F);
            }
            floor.mShopNameInfoLayout.setPadding(0, 0, padding, 0);
        }
    }
}

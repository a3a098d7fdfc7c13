/*
 * Picks one of two routes for a price-drop notice. When the intelligent assistant can show, it
 * opens the assistant with the SKU id, the shown price and the constant 35. Otherwise it opens the
 * notify-price page with the JD price and the SKU id converted to a long.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkIntelligentAssistantHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;

final class JingPriceIntelligentRunnable implements Runnable {
    final BusinessJingPriceFloor floor;

    JingPriceIntelligentRunnable(BusinessJingPriceFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void run() {
        boolean canShow = ProductDetailUtils.canShowIntelligentAssistant();
        if (canShow) {
            if (floor.mBasicInfo != null) {
                // The context is cast to BaseActivity, so this route needs the floor to run inside
                // one.
                DeepLinkIntelligentAssistantHelper.depreciateNotificationStartIntelligentAssistantActivity((BaseActivity) floor.mContext,
                        floor.mBasicInfo.skuId, floor.getShowPrice(), 35);
            }
        } else {
            // The fallback needs both price info and basic info; if either is missing, nothing
            // opens.
            if (floor.mPriceInfo != null && floor.mBasicInfo != null) {
                String jdPrice = floor.mPriceInfo.getJdPrice();
                long name = ProductDetailUtils.convertSkuId(floor.mBasicInfo.skuId);
                ProductDetailNavigator.startNotifyPrice(floor.mContext, jdPrice, name);
            }
        }
    }
}

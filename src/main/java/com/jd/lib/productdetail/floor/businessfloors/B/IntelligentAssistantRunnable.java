/*
 * Starts a price-drop notification flow for the floor's SKU. When the intelligent assistant is
 * enabled, it opens the assistant activity with the SKU id, the shown price and 35. Otherwise it
 * opens the depreciate-notice page with the price info's getJdPrice() and the converted SKU id. A
 * branch does nothing when data it reads is null.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkIntelligentAssistantHelper;

final class IntelligentAssistantRunnable implements Runnable {
    final BusinessJingPriceFloorB floor;

    IntelligentAssistantRunnable(BusinessJingPriceFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (ProductDetailUtils.isIntelligentAssistantEnabled()) {
            if (floor.mBasicInfo != null) {
                // The floor's context is cast to BaseActivity without a check, so it must be one
                // when this branch runs.
                DeepLinkIntelligentAssistantHelper.depreciateNotificationStartIntelligentAssistantActivity((BaseActivity) floor.mContext, floor.mBasicInfo.skuId, floor.getShowPrice(), 35);
            }
        } else if (floor.mPriceInfo != null && floor.mBasicInfo != null) {
            ProductDetailNavigator.startDepreciateNotice(floor.mContext, floor.mPriceInfo.getJdPrice(), ProductDetailUtils.convertSkuId(floor.mBasicInfo.skuId));
        }
    }
}

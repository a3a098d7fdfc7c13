/*
 * Opens the product page of the car gift attached to the current product. It reports the click,
 * then builds a deeplink bundle from the gift's sku, image and text, with the current sku as the
 * recommend parameter. It then starts product detail with that bundle.
 */
package com.jd.lib.productdetail.view;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

/**
 * 赠品
 */
class GiftClickListener implements View.OnClickListener {
    final PDStyleSizeView styleSizeView;

    GiftClickListener(PDStyleSizeView styleSizeView) {
        this.styleSizeView = styleSizeView;
    }

    @Override
    public void onClick(View v) {
        // Without a gift entity a tap does nothing: no report and no navigation.
        if (styleSizeView.mProduct.mCarGiftEntity != null) {
            ProductDetailUtils.onClick("ProductSpec_EngineOilGift", null, "com.jd.lib.productdetail.ProductDetailActivity",
                    styleSizeView.mProduct.skuId, styleSizeView.mProduct.getSkuTag(),
                    styleSizeView.mProduct.getShopId());
            // The current product's sku is passed as the last recommend field so the opened page
            // knows which product linked to it.
            Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder
                    .from(styleSizeView.mProduct.mCarGiftEntity.giftSkuId)
                    .recommendParam("", "", "", styleSizeView.mProduct.skuId)
                    .imageTitlePrice(styleSizeView.mProduct.mCarGiftEntity.giftImage,
                            styleSizeView.mProduct.mCarGiftEntity.giftContext, null)
                    .build();
            ProductDetailNavigator.startWithBundle(styleSizeView.mContext, bundle);
        }
    }
}

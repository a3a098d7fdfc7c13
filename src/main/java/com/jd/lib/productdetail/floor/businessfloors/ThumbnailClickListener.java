/*
 * Handles a click on a SKU thumbnail. It reads the ThumbnailItemEntity from the view's tag,
 * reports the click, and posts a SKU-change event for that SKU under the floor's manager key.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.thumbnail.ThumbnailItemEntity;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ThumbnailClickListener implements View.OnClickListener {
    final BusinessSmallImageChangeFloor floor;

    ThumbnailClickListener(BusinessSmallImageChangeFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {

            Object object = view.getTag();

            // Views whose tag is not a ThumbnailItemEntity are ignored without error.
            if (object != null && object instanceof ThumbnailItemEntity) {
                final ThumbnailItemEntity sku = (ThumbnailItemEntity) object;
                // An empty skuId means there is nothing to switch to, so neither the report nor
                // the event goes out.
                if (!TextUtils.isEmpty(sku.skuId)) {
                    // The parameter joins the target SKU and its stock state. For example, skuId
                    // 123 with stockEnable true gives "123_1", and with false gives "123_0".
                    ProductDetailUtils.onClick("Productdetail_MainPicThumbnail", sku.skuId + "_" + (sku.stockEnable ? "1" : "0"), "com.jd.lib.productdetail.ProductDetailActivity", floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
                    // The SKU-change event is what performs the switch. This listener only
                    // supplies the target skuId.
                    EventBusHelper.postSkuChange(floor.getManagerKey(), sku.skuId);
                }
            }
        }
    }
}

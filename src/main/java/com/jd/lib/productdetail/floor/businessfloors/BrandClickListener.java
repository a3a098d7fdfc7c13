/*
 * On a tap on the brand floor, records a click event and opens the brand URL as an in-app link.
 * Both steps happen only when brand info exists and its URL is non-empty.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class BrandClickListener implements View.OnClickListener {

    final BusinessBrandFloor floor;

    BrandClickListener(BusinessBrandFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        if (floor.mBrandInfo != null && !TextUtils.isEmpty(floor.mBrandInfo.url)) {
            // The click event carries a null event parameter; the SKU, SKU tag and shop id come
            // from the floor's product.
            ProductDetailUtils.onClick("Productdetail_BrandFloor",
                    null, "com.jd.lib.productdetail.ProductDetailActivity",
                    floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
            AppJumpHelper.jumpByOpenApp(floor.mContext, floor.mBrandInfo.url);
        }
    }
}

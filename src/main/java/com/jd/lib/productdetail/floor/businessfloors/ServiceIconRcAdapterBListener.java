/*
 * Handles a service item tap. If mMtaEntity is set, it reports a click with the trustworthy type
 * from the product's service info plus the sku, tag and shop from mMtaEntity, then it opens the
 * URL in the floor's context. Navigation runs even without mMtaEntity.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapterB;

final class ServiceIconRcAdapterBListener implements BusinessRcServiceIconAdapterB.ItemClickListenerB {
    final BusinessServiceIconListBaseFloor floor;

    ServiceIconRcAdapterBListener(BusinessServiceIconListBaseFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onItemClick(String url) {
        if (floor.mMtaEntity != null) {
            // The type is null when either mWareBusinessServiceInfo or its trustworthy is null.
            // mProduct is dereferenced only on this path.
            ProductDetailUtils.onClick("Productdetail_PurchaseAtEaseDetail", (floor.mProduct.mWareBusinessServiceInfo != null && floor.mProduct.mWareBusinessServiceInfo.trustworthy != null)
                    ? floor.mProduct.mWareBusinessServiceInfo.trustworthy.getType() : null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
        ProductDetailNavigator.jumpToUrl(floor.mContext, "", url);
    }
}

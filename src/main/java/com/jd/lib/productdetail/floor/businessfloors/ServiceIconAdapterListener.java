/*
 * Handles a tap on a service icon. First it reports a click with the trustworthy type plus the
 * sku, tag and shop from mMtaInfo, then it opens the tapped URL. The report is skipped when
 * mMtaInfo is null, but navigation always runs. A null mTrustworthyEntity just sends a null type.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapterB;

final class ServiceIconAdapterListener implements BusinessRcServiceIconAdapterB.ItemClickListenerB {
    final BusinessSelServiceFloor floor;

    ServiceIconAdapterListener(BusinessSelServiceFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onItemClick(String url) {
        if (floor.mMtaInfo != null) {
            ProductDetailUtils.onClick("Productdetail_PurchaseAtEaseDetail", floor.mTrustworthyEntity != null
                    ? floor.mTrustworthyEntity.getType() : null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaInfo.skuId, floor.mMtaInfo.skuTag, floor.mMtaInfo.shopId);
        }
        ProductDetailNavigator.jumpToUrl(floor.mContext, "", url);
    }
}

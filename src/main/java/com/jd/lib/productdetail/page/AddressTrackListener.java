/*
 * Sends click tracking with the product's sku id when the address panel's close button or its
 * "choose others" option is tapped, reading detail from the owning page at call time.
 */
package com.jd.lib.productdetail.page;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.ui.JDAddressSelectView;

/**
 * 地址框监听
 */
final class AddressTrackListener implements JDAddressSelectView.JMAHelper {
    final AddressSelectPage owner;

    AddressTrackListener(AddressSelectPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onCloseClick() {
        ProductDetailUtils.trackClick("Productdetail_TAClose", owner.detail.skuId);
    }

    @Override
    public final void onSelectedOtherClick() {
        ProductDetailUtils.trackClick("Productdetail_TAChooseOthers", owner.detail.skuId);
    }

}

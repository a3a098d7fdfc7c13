/*
 * Click handler that records a Productdetail_Dongdong click with the sku and shop data. It then
 * posts a pd_PDShopImView_toIm event, keyed by the product's manage key, on the default bus.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class TabHolderDongDongClickListener implements View.OnClickListener {
    final ProductDetailTabHolder holder;
    TabHolderDongDongClickListener(ProductDetailTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When canClick returns false, neither the click record nor the event is sent.
        if (ProductDetailUtils.canClick()) {
            ProductDetailUtils.onClick("Productdetail_Dongdong", null,holder.skuKey,holder.productEntity.skuId,holder.productEntity.getSkuTag(),holder.productEntity.getShopId());
            EventBusHelper.getDefaultBus().post(new PDEvent("pd_PDShopImView_toIm", Boolean.TRUE, holder.productEntity.mManageKey));
        }
    }
}

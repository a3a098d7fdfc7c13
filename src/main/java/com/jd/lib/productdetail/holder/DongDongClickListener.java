/*
 * Handles taps on the DongDong button. Taps that ProductDetailUtils.canClick rejects are dropped.
 * Otherwise it records a click event with the SKU, tag and shop id, then posts a PDEvent keyed by
 * the product's manage key on the event bus.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class DongDongClickListener implements View.OnClickListener {
    private final ProductDetailHolder host;

    DongDongClickListener(ProductDetailHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!ProductDetailUtils.canClick()) {
            return;
        }
        ProductDetailUtils.onClick("Productdetail_Dongdong", null, host.referPage, host.productEntity.skuId, host.productEntity.getSkuTag(), host.productEntity.getShopId());
        EventBusHelper.getDefault().post(new PDEvent("pd_PDShopImView_toIm", true, host.productEntity.mManageKey));
    }
}

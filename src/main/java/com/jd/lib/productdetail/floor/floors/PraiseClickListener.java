/*
 * Shows the floor's installment tip list, then reports a click with the product's sku id, sku tag
 * and shop id.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 分期说明点击: 打开分期提示浮层并上报
 */
class PraiseClickListener implements View.OnClickListener {
    final PDInstallmentFloor floor;

    PraiseClickListener(PDInstallmentFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // The report that follows reads floor.mProduct, so it must be non-null when this runs.
        floor.showTipListData();
        ProductDetailUtils.onClick("Productdetail_RentByStageInfo", null, "com.jd.lib.productdetail.ProductDetailActivity",
                floor.mProduct.skuId, floor.mProduct.getSkuTag(), floor.mProduct.getShopId());
    }
}

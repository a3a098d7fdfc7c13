/*
 * On a click, asks the installment floor to show its tip list, then, only if the floor has
 * tracking data, reports a click event with that data's SKU id, SKU tag and shop id.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class InstallmentTipClickListener implements View.OnClickListener {
    final BusinessInstallmentFloor floor;

    InstallmentTipClickListener(BusinessInstallmentFloor floorIn) {
        this.floor = floorIn;
    }

    @Override
    public final void onClick(View v) {
        floor.showTipListData();
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_RentByStageInfo", null, "com.jd.lib.productdetail.ProductDetailActivity",
                    floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
    }
}

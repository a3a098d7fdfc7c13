/*
 * On tap, shows the installment tip list through the floor's showTipListData. Only when the
 * tracking entity exists does it then report a "Productdetail_RentByStageInfo" click; the list is
 * shown either way.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class InstallmentClickListener implements View.OnClickListener {
    final BusinessInstallmentFloorB floor;

    InstallmentClickListener(BusinessInstallmentFloorB floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {
        floor.showTipListData();
        if (floor.mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_RentByStageInfo", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
    }
}

/*
 * Handles a click on a main image in the top-image floor: it reports the click when analytics data
 * is present, then opens the large-image view at the clicked index.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class BigPicClickListener implements View.OnClickListener {

    final BusinessTopImageFloor floor;

    BigPicClickListener(BusinessTopImageFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View view) {

        // 商详主图点击
        if (floor.mMtaEntity != null) {
            // Reporting is skipped when mMtaEntity is null. The large-image view still opens.
            ProductDetailUtils.onClick("Productdetail_Photo", null, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.getSearchParam(floor.mProduct), floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }

        // The clicked view must carry an Integer tag with its image index, for example 2 for the
        // third page. A missing or non-Integer tag makes this cast or its unboxing throw.
        final int index = (Integer) view.getTag();
        floor.gotoBigPig(index);
    }
}

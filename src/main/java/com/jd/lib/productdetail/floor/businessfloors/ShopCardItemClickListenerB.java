/*
 * On a shop card item tap, opens the entity's shop category, then has the floor record the tap by
 * the clicked view's id. If mMtaEntity is set, it also reports a click. The code is identical to
 * ShopCardItemClickListener and ShopCardItemClickListenerC.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.shop.PdShopCardItemEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class ShopCardItemClickListenerB implements View.OnClickListener {
    final BusinessShopCardFloor floor;
    final PdShopCardItemEntity entity;
    final int index;

    ShopCardItemClickListenerB(BusinessShopCardFloor floor, PdShopCardItemEntity entity, int index) {
        this.floor = floor;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        floor.gotoShopCategory(entity);
        floor.dealMta(v.getId());
        if (floor.mMtaEntity != null) {
            // The event parameter joins the index and commendSkuid with an underscore, so index 2
            // and commendSkuid 100 give "2_100".
            ProductDetailUtils.onClick("Productdetail_Kacard", index + "_" + entity.commendSkuid, "com.jd.lib.productdetail.ProductDetailActivity", floor.mMtaEntity.skuId, floor.mMtaEntity.skuTag, floor.mMtaEntity.shopId);
        }
    }
}

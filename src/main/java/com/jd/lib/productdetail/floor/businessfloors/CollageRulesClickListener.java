/*
 * Click handler for the collage rules floor. It opens the rules jumpUrl when a rules entity is
 * loaded, then logs a click event. The event parameter is "1" for a join-buy product and "2" for a
 * group-buy (pin-tuan) product; any other product, or missing tracking or business data, sends no
 * event.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;

import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

final class CollageRulesClickListener implements View.OnClickListener {
    final BusinessCollageRulesFloor floor;

    CollageRulesClickListener(BusinessCollageRulesFloor businessCollageRulesFloor) {
        this.floor = businessCollageRulesFloor;
    }

    @Override
    public final void onClick(View view) {
        if (this.floor.mCollageRulesEntity != null) {
            JumpUtils.jump(this.floor.mContext, null, this.floor.mCollageRulesEntity.jumpUrl);
        }
        // Join-buy is checked first, so a product that matches both cases reports "1".
        if (this.floor.mTaInfo != null && this.floor.mProduct != null && this.floor.mProduct.mWareBusinessData != null) {
            if (this.floor.mProduct.mWareBusinessData.isJoinBuyInfo()) {
                ProductDetailUtils.onClick("Productdetail_DetailRules", "1", "com.jd.lib.productdetail.ProductDetailActivity", this.floor.mTaInfo.skuId, this.floor.mTaInfo.skuTag, this.floor.mTaInfo.shopId);
            } else if (this.floor.mProduct.mWareBusinessData.isPinTuan()) {
                ProductDetailUtils.onClick("Productdetail_DetailRules", "2", "com.jd.lib.productdetail.ProductDetailActivity", this.floor.mTaInfo.skuId, this.floor.mTaInfo.skuTag, this.floor.mTaInfo.shopId);
            }
        }
    }
}

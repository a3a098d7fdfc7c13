/*
 * Stores the coupon entity as the clicked view's tag, then forwards the view to the holder's
 * onCouponClick with code "1".
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;

final class CouponUseClickListener implements View.OnClickListener {
    final PromotionLayerCouponItemViewHolder holder;
    final PDCouponCellEntity entity;

    CouponUseClickListener(PromotionLayerCouponItemViewHolder holder, PDCouponCellEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be set first, because onCouponClick gets the coupon only through the view
        // it is passed.
        v.setTag(entity);
        holder.onCouponClick(v, "1");
    }
}

/*
 * Stores the coupon entity as the clicked view's tag, then forwards the view to the holder's
 * onCouponClick with code "0".
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;

final class CouponTagClickListener implements View.OnClickListener {
    final PromotionLayerCouponItemViewHolder holder;
    final PDCouponCellEntity entity;

    CouponTagClickListener(PromotionLayerCouponItemViewHolder holder, PDCouponCellEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be set before the call, because the view is the only carrier of the entity
        // that onCouponClick receives.
        v.setTag(entity);
        holder.onCouponClick(v, "0");
    }
}

/*
 * Puts its coupon entity on the clicked view's tag before calling the holder's shared
 * onCouponTagClick with "1", so that handler can read the coupon back from the view it receives.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;

final class CouponTagOneClickListener implements View.OnClickListener {
    final BusinessCouponRcAdapter.ViewHolder holder;
    final PDCouponCellEntity entity;

    CouponTagOneClickListener(BusinessCouponRcAdapter.ViewHolder holder, PDCouponCellEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        view.setTag(entity);
        BusinessCouponRcAdapter.ViewHolder.onCouponTagClick(holder, view, "1");
    }
}

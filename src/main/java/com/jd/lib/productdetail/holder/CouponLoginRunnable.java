/*
 * Runs after login and takes the holder's coupon as it is at run time, doing nothing if there is
 * none.
 */
package com.jd.lib.productdetail.holder;

/**
 * 未登录时点 "领取": 登录后领取该条目的优惠券.
 */
final class CouponLoginRunnable implements Runnable {
    final PromotionLayerCouponItemViewHolder holder;

    CouponLoginRunnable(PromotionLayerCouponItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.couponEntity != null) {
            holder.getCoupon(holder.couponEntity);
        }
    }
}

/*
 * Carries the coupon cell list that PDCouponBaseEntity exposes through its resMap field, plus one
 * boolean flag.
 */
package com.jd.lib.productdetail.entity.coupon;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;

import java.util.List;

public class PDCouponMapEntity {
    public List<PDCouponCellEntity> couponInfo;
    public boolean hasFinanceCoupon;//是否有金融券
}

package com.jd.lib.productdetail.entity.coupon;

import java.util.List;

/**
 * couponInfo stays null until assigned; it is not preset to empty.
 */
public class PDCouponMapEntity {
    public List<PdCouponEntry> couponInfo;
}

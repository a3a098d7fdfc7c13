/*
 * Wraps the coupon result map with an integer code and has no logic.
 */
package com.jd.lib.productdetail.entity.coupon;

public class PDCouponBaseEntity {
    public PDCouponMapEntity resMap;
    public int code;
}

/*
 * Plain holder pairing a boolean result with an integer code.
 */
package com.jd.lib.productdetail.entity.coupon;

public class PDCouponControlEntry {
    public boolean result;
    public int code;
}

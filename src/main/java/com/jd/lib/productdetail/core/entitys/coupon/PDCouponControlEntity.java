/*
 * Plain data holder carrying an integer code and a boolean result.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

public class PDCouponControlEntity {

    public int code;
    public boolean result;


}

/*
 * Holds the function id and url that PDCouponReceiveEntry keeps as its pay configuration.
 */
package com.jd.lib.productdetail.entity.coupon;

public class PDCouponReceivePayEntry {
    public String functionId;
    public String url;
}

/*
 * Plain data holder carrying a URL and a function id.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

public class PDCouponReceivePayEntity {

    public String url;
    public String functionId;
}

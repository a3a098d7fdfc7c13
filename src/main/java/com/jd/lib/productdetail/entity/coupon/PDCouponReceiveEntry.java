/*
 * Plain holder for a coupon-receive result, with a nested pay configuration and position fields.
 */
package com.jd.lib.productdetail.entity.coupon;

public class PDCouponReceiveEntry {
    public String desc;
    public String e;
    public PDCouponReceivePayEntry payConfig;
    public int processStatus;
    public boolean isFromLayer;
    public int position;

}

/*
 * Result of an exclusive-coupon request: code, message, a boolean flag, a result text and whether
 * it is a message coupon.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import java.io.Serializable;

public class PdExclusiveCouponEntity implements Serializable {
    public String code;
    public boolean flag;
    public boolean isMessageCoupon;
    public String msg;
    public String result;
}

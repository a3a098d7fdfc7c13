package com.jd.lib.productdetail.core.entitys.coupon;

import java.io.Serializable;

public class PDCouponReceiveEntity implements Serializable {
    public String captcha;
    public String code;
    public String desc;
    public String e;
    public String identity;
    public boolean isMessageCoupon;
    public String operation;
    public com.jd.lib.productdetail.entity.coupon.PDCouponReceivePayEntry payConfig;
    public int position;
    public String result;
}

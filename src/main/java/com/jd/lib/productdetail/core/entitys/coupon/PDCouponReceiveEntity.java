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
    public Result result;

    /** 领券结果: optCode "9000" 成功, bizCode "54" 需实名认证 (authenUrl), desc 为提示 */
    public static class Result implements Serializable {
        public String optCode;
        public String bizCode;
        public String authenUrl;
        public String desc;
    }
}

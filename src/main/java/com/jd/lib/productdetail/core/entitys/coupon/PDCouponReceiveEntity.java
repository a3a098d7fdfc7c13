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
    public String payConfig;
    public int position;
    public Result result;

    /** 领券结果: optCode 为 "9000" 时领取成功, desc 为提示语 */
    public static class Result implements Serializable {
        public String desc;
        public String optCode;
        /** bizCode "54": 需实名认证, 认证页为 authenUrl */
        public String bizCode;
        public String authenUrl;
    }
}

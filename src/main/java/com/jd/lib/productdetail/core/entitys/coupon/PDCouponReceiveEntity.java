/*
 * Result of a coupon claim, with the outcome nested in ReceiveResult, extra fields for
 * captcha-based claims, a pay configuration and an int position.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import com.jd.lib.productdetail.entity.coupon.PDCouponReceivePayEntry;
import java.io.Serializable;

/**
 * 领券回答。普通领券看 result；验证码领券(领券页)看 e、operation、captcha(验证码图片)和 identity。
 */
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
    public ReceiveResult result;

    /** 领券结果：optCode "9000" 成功；bizCode "54" 需要实名认证(authenUrl) */
    public static class ReceiveResult implements Serializable {
        public String optCode;
        public String bizCode;
        public String desc;
        public String authenUrl;
    }
}

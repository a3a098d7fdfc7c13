/*
 * Models one coupon cell. Public fields are filled from data, and small predicates classify the
 * coupon: discount style, threshold, finance, fans, countdown and extra info.
 * getCommonCouponEntity uses those predicates to build the shared card model. isPositive is the
 * shared numeric check and treats empty, unparsable or non-positive text as false.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import android.text.TextUtils;

import com.weltetia.app.mall.mylib.CouponUnit.CommonCouponEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券楼层和优惠浮层里的一张券。
 * couponType：0 京券(无门槛)，1 东券(满减)，1001/1002 直降券；couponStyle 3 为折扣券。
 * couponKind：1 店铺券，2 品类券，3 全品券(决定"去使用"跳转)。
 */
public class PDCouponCellEntity implements Serializable {
    /**
     * The couponStyle value that isDiscountCoupon compares against.
     */
    public static final int COUPON_STYLE_DISCOUNT = 3;

    public String batchId;
    public String roleId;
    public String ruleId;
    public String encryptedKey;
    /** 金融券的批次 */
    public String jrBatchId;
    public int couponType;
    public int couponStyle;
    public int couponKind;
    public String couponValue;
    /** 优惠金额 */
    public String discount;
    public String discountText;
    /** 使用门槛 */
    public String quota;
    public String desc;
    public String timeDesc;
    /** 倒计时结束时间(毫秒)，0 为不倒计时 */
    public long countdownEndTime;
    public boolean applicability;
    public boolean isPlusCoupon;
    /** 粉丝(关注店铺)专享券 */
    public boolean isFans;
    public boolean personalCoupon;
    public boolean hasFinanceCoupon;
    public boolean isSetTakenIcon;
    public int itemType;
    /** 附加说明(可展开) */
    public List<PDCouponAdditionEntity> couponIcon;
    public boolean isAdditionLayoutOpened;

    public boolean isDiscountCoupon() {
        return couponStyle == COUPON_STYLE_DISCOUNT;
    }

    /** 满减券：有使用门槛 */
    public boolean isFullSubscribeCoupon() {
        // Example: quota "100" gives true; "0", null, " " or "abc" give false.
        return isPositive(quota);
    }

    public boolean isFansCoupon() {
        return isFans;
    }

    /** 金融券：带金融批次 */
    public boolean isFinanceCoupon() {
        return !TextUtils.isEmpty(jrBatchId);
    }

    public boolean isHasAdditionInfo() {
        return couponIcon != null && !couponIcon.isEmpty();
    }

    public boolean isShowCountdownTime() {
        // Compared against the wall clock on each call, so the result turns false once the end
        // time passes; 0 or any past time gives false.
        return countdownEndTime > System.currentTimeMillis();
    }

    /** 券卡片的展示数据；shopId 为当前商品的店铺 */
    public CommonCouponEntity getCommonCouponEntity(String shopId) {
        CommonCouponEntity entity = new CommonCouponEntity();
        // Discount-style coupons show couponValue when it is non-empty and otherwise fall back to
        // discount; every other style shows discount.
        entity.price = isDiscountCoupon() && !TextUtils.isEmpty(couponValue) ? couponValue : discount;
        // Example: quota "99" gives "满99元可用"; a null, "0" or unparsable quota gives "无门槛".
        entity.quota = isFullSubscribeCoupon() ? "满" + quota + "元可用" : "无门槛";
        entity.name = desc;
        entity.timeDesc = timeDesc;
        // Any couponType other than 0, including 1001 and 1002, gets the second tag.
        entity.tagText = couponType == 0 ? "京券" : "东券";
        entity.received = applicability;
        // applicability drives both the received flag and the button text.
        entity.buttonText = applicability ? "去使用" : "立即领取";
        return entity;
    }

    /** 数字文案大于 0 */
    public static boolean isPositive(String number) {
        // Null and empty return false before any parsing.
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        try {
            // trim lets padded text such as " 50 " parse; whitespace-only text trims to "" and
            // fails parsing, giving false.
            return Double.parseDouble(number.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

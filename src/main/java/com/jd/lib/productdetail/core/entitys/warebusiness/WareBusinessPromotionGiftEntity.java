/*
 * Serializable promotion or coupon item: ids, texts, coupon fields, flags and channel and tag
 * ints, with plain getters and a few setters. isDiscountCoupon compares couponType with the string
 * "3", and isFullSubscribeCoupon passes quota to PDCouponCellEntity.isPositive.
 * WareBusinessPromotionEntity drops items whose text and value are both empty.
 */
package com.jd.lib.productdetail.core.entitys.warebusiness;

import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import java.io.Serializable;

public class WareBusinessPromotionGiftEntity implements Serializable {
    public String activityId;
    public String businessType;
    public String couponType;
    public String couponValue;
    public String discount;
    public boolean isPlus;
    public boolean isPlusCoupon;
    public String labelColor;
    public String link;
    public String num;
    public int proChannel;
    public String promoId;
    public String quota;
    public String skuId;
    public int tag;
    public String text;
    public String value;

    public String getActivityId() {
        return activityId;
    }

    public String getLink() {
        return link;
    }

    public String getNum() {
        return num;
    }

    public int getProChannel() {
        return proChannel;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    /** 折扣券：couponType 为 "3" */
    public boolean isDiscountCoupon() {
        // Calling equals on the literal is null-safe: a null couponType gives false instead of
        // throwing.
        return "3".equals(couponType);
    }

    /** 满减券：有使用门槛 */
    public boolean isFullSubscribeCoupon() {
        // Only the quota string is checked; how it is parsed is left to
        // PDCouponCellEntity.isPositive.
        return PDCouponCellEntity.isPositive(quota);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * A coupon carried through a Parcel. The protected constructor and writeToParcel read and write
 * the same ten fields in the same order, and CREATOR connects them for Android. Display helpers
 * derive a text size from the discount length, format quota into a caller-supplied pattern, and
 * decide between a time range and timeDesc.
 */
package com.jd.lib.productdetail.core.entitys.coupon;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 领券页(PDTakeCouponActivity)展示的一张券，经 bundle 传入。
 * couponType：0 京券(无门槛)，1 东券(满减)。
 */
public class PdCouponEntity implements Parcelable {
    /**
     * Not written to the Parcel, so it comes back as 0 after a round trip.
     */
    public int itemType;
    public static final int TYPE_JING = 0;
    public static final int TYPE_DONG = 1;

    public String batchId;
    public String roleId;
    public String encryptedKey;
    public String name;
    public int couponType;
    public String discount;
    public String quota;
    public String strBeginTime;
    public String strEndTime;
    public String timeDesc;

    public PdCouponEntity() {
    }

    /**
     * The read order must match writeToParcel exactly; adding or moving a field in only one of
     * them shifts every later value.
     */
    protected PdCouponEntity(Parcel in) {
        batchId = in.readString();
        roleId = in.readString();
        encryptedKey = in.readString();
        name = in.readString();
        couponType = in.readInt();
        discount = in.readString();
        quota = in.readString();
        strBeginTime = in.readString();
        strEndTime = in.readString();
        timeDesc = in.readString();
    }

    public String getDiscount() {
        return discount;
    }

    /** 金额位数越多字号越小(sp) */
    public float discountTextSize() {
        // Examples: null or "50" (length up to 3) give 30f; "1000" or "12.50" give 24f; "123.45"
        // (6 characters) gives 18f.
        int length = discount == null ? 0 : discount.length();
        if (length <= 3) {
            return 30f;
        }
        return length <= 5 ? 24f : 18f;
    }

    /** 使用条件，如 "满%s元可用" */
    public String getQuota(String format) {
        // A null quota is formatted by %s as the text "null"; a pattern without a placeholder
        // ignores quota.
        return String.format(format, quota);
    }

    public boolean isDongCoupon() {
        return couponType == TYPE_DONG;
    }

    /** 起止时间都有时展示时间段，否则展示 timeDesc */
    public boolean isShowTime() {
        // If only one end is set, the result is false.
        return !TextUtils.isEmpty(strBeginTime) && !TextUtils.isEmpty(strEndTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor reads back; itemType is left out.
        dest.writeString(batchId);
        dest.writeString(roleId);
        dest.writeString(encryptedKey);
        dest.writeString(name);
        dest.writeInt(couponType);
        dest.writeString(discount);
        dest.writeString(quota);
        dest.writeString(strBeginTime);
        dest.writeString(strEndTime);
        dest.writeString(timeDesc);
    }

    public static final Creator<PdCouponEntity> CREATOR = new Creator<PdCouponEntity>() {
        @Override
        public PdCouponEntity createFromParcel(Parcel in) {
            return new PdCouponEntity(in);
        }

        @Override
        public PdCouponEntity[] newArray(int size) {
            return new PdCouponEntity[size];
        }
    };
}

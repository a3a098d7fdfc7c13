/*
 * Moves one promotion entry between Android components as a Parcelable. The parcel constructor and
 * writeToParcel handle all thirteen fields in one fixed sequence, and CREATOR rebuilds instances
 * from a parcel. The getters and the two setters only expose fields that are also public.
 */
package com.jd.lib.productdetail.core.entitys.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条促销(活动或赠品)：文案、值、跳转，以及活动排序号(proSortNum，小的在前)。
 */
public class PdPromotionGiftEntry implements Parcelable {
    public String promoId;
    public String activityId;
    public String skuId;
    public String text;
    public String value;
    public int tag;
    public String link;
    public String num;
    public int proChannel;
    public String businessType;
    public String labelColor;
    public boolean isPlus;
    public int proSortNum;

    public PdPromotionGiftEntry() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side only shifts every later read and yields a corrupted object.
     */
    protected PdPromotionGiftEntry(Parcel in) {
        promoId = in.readString();
        activityId = in.readString();
        skuId = in.readString();
        text = in.readString();
        value = in.readString();
        tag = in.readInt();
        link = in.readString();
        num = in.readString();
        proChannel = in.readInt();
        businessType = in.readString();
        labelColor = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching the byte written
        // for isPlus.
        isPlus = in.readByte() != 0;
        proSortNum = in.readInt();
    }

    public String getPromoId() {
        return promoId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getTag() {
        return tag;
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

    public int getProSortNum() {
        return proSortNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the parcel constructor field for field; a null string is written
        // as null and read back as null.
        dest.writeString(promoId);
        dest.writeString(activityId);
        dest.writeString(skuId);
        dest.writeString(text);
        dest.writeString(value);
        dest.writeInt(tag);
        dest.writeString(link);
        dest.writeString(num);
        dest.writeInt(proChannel);
        dest.writeString(businessType);
        dest.writeString(labelColor);
        dest.writeByte((byte) (isPlus ? 1 : 0));
        dest.writeInt(proSortNum);
    }

    /**
     * The platform looks up this static CREATOR field to unparcel the class. newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Creator<PdPromotionGiftEntry> CREATOR = new Creator<PdPromotionGiftEntry>() {
        @Override
        public PdPromotionGiftEntry createFromParcel(Parcel in) {
            return new PdPromotionGiftEntry(in);
        }

        @Override
        public PdPromotionGiftEntry[] newArray(int size) {
            return new PdPromotionGiftEntry[size];
        }
    };
}

/*
 * A Parcelable product inside a pack, moving eight fields through the parcel in one fixed
 * sequence. PdSuitEntry rewrites skuPicUrl through setSkuPicUrl. setSkuId and setSkuName replace
 * the sku fields in place while packId and the price stay as they are.
 */
package com.jd.lib.productdetail.core.entitys.promotion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套装里的一个商品(主商品以外)。
 */
public class PdPromotionPackProductEntry implements Parcelable {
    public String packId;
    public String skuId;
    public String skuName;
    public String skuPicUrl;
    public String skuPrice;
    public String num;
    /** 已选的款式(颜色尺码)，未选时为空 */
    public String name;
    public boolean checked;

    public PdPromotionPackProductEntry() {
    }

    /**
     * Reads in the same order writeToParcel writes; any mismatch also breaks the enclosing pack's
     * parcel, because the pack reads this list mid-stream.
     */
    protected PdPromotionPackProductEntry(Parcel in) {
        packId = in.readString();
        skuId = in.readString();
        skuName = in.readString();
        skuPicUrl = in.readString();
        skuPrice = in.readString();
        num = in.readString();
        name = in.readString();
        // checked is stored as one byte, non-zero meaning true.
        checked = in.readByte() != 0;
    }

    public String getPackId() {
        return packId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    /**
     * PdSuitEntry.setItemData calls this to replace a relative picture path with its
     * domain-prefixed form.
     */
    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor exactly.
        dest.writeString(packId);
        dest.writeString(skuId);
        dest.writeString(skuName);
        dest.writeString(skuPicUrl);
        dest.writeString(skuPrice);
        dest.writeString(num);
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Used directly and also by PdPromotionPackEntry to unparcel its product list, so changing
     * this class's parcel layout changes the pack's layout too.
     */
    public static final Creator<PdPromotionPackProductEntry> CREATOR = new Creator<PdPromotionPackProductEntry>() {
        @Override
        public PdPromotionPackProductEntry createFromParcel(Parcel in) {
            return new PdPromotionPackProductEntry(in);
        }

        @Override
        public PdPromotionPackProductEntry[] newArray(int size) {
            return new PdPromotionPackProductEntry[size];
        }
    };
}

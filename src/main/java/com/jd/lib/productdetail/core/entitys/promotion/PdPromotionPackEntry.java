/*
 * A Parcelable pack made of a main sku plus further products, written and read field by field in
 * one fixed sequence. The product list is nested as typed PdPromotionPackProductEntry parcels.
 * PdSuitEntry holds a list of these packs, parcels them through this CREATOR and rewrites
 * mainSkuPicUrl and each product picture when it adds its domain.
 */
package com.jd.lib.productdetail.core.entitys.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个优惠套装：主商品、套装内其他商品、套装价和优惠。经 intent 传给套装列表页。
 */
public class PdPromotionPackEntry implements Parcelable {
    public String packId;
    public String packName;
    public String packType;
    public String packPrice;
    public String packListPrice;
    public String discount;
    public boolean isPlus;
    public String mainSkuId;
    public String mainSkuName;
    public String mainSkuPicUrl;
    public String mainSkuPrice;
    public List<PdPromotionPackProductEntry> productList;

    public PdPromotionPackEntry() {
    }

    /**
     * The read order must match writeToParcel exactly. productList is rebuilt through the product
     * CREATOR, so that class's own read and write order must agree too.
     */
    protected PdPromotionPackEntry(Parcel in) {
        packId = in.readString();
        packName = in.readString();
        packType = in.readString();
        packPrice = in.readString();
        packListPrice = in.readString();
        discount = in.readString();
        // One byte per boolean: any non-zero value reads as true.
        isPlus = in.readByte() != 0;
        mainSkuId = in.readString();
        mainSkuName = in.readString();
        mainSkuPicUrl = in.readString();
        mainSkuPrice = in.readString();
        // Because writeToParcel never writes a null list, this always yields a list, possibly
        // empty.
        productList = in.createTypedArrayList(PdPromotionPackProductEntry.CREATOR);
    }

    public String getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public String getPackType() {
        return packType;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public String getPackListPrice() {
        return packListPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMainSkuId() {
        return mainSkuId;
    }

    public String getMainSkuName() {
        return mainSkuName;
    }

    public String getMainSkuPicUrl() {
        return mainSkuPicUrl;
    }

    public String getMainSkuPrice() {
        return mainSkuPrice;
    }

    public List<PdPromotionPackProductEntry> getProductList() {
        return productList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field before productList must keep the same position as in the parcel constructor.
        dest.writeString(packId);
        dest.writeString(packName);
        dest.writeString(packType);
        dest.writeString(packPrice);
        dest.writeString(packListPrice);
        dest.writeString(discount);
        dest.writeByte((byte) (isPlus ? 1 : 0));
        dest.writeString(mainSkuId);
        dest.writeString(mainSkuName);
        dest.writeString(mainSkuPicUrl);
        dest.writeString(mainSkuPrice);
        // A null list is replaced by an empty one, so a pack with no products reads back with a
        // size-0 list instead of null.
        dest.writeTypedList(productList == null ? new ArrayList<PdPromotionPackProductEntry>() : productList);
    }

    /**
     * PdSuitEntry's parcel constructor also uses this CREATOR to rebuild its suit list.
     */
    public static final Creator<PdPromotionPackEntry> CREATOR = new Creator<PdPromotionPackEntry>() {
        @Override
        public PdPromotionPackEntry createFromParcel(Parcel in) {
            return new PdPromotionPackEntry(in);
        }

        @Override
        public PdPromotionPackEntry[] newArray(int size) {
            return new PdPromotionPackEntry[size];
        }
    };
}

/*
 * A Parcelable set of packs that share one picture domain. getSuit lazily replaces a null list
 * with an empty one, and writeToParcel relies on that to always write a list. setItemData walks
 * every pack and product, skipping null ones, and prefixes relative picture paths with domain
 * through withDomain, changing those objects in place.
 */
package com.jd.lib.productdetail.core.entitys.promotion;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套装：若干套装(PdPromotionPackEntry)，图片地址是相对 domain 的路径。经 intent 传给套装列表页。
 */
public class PdSuitEntry implements Parcelable {
    public String domain;
    public List<PdPromotionPackEntry> suit;
    public String suitMark;
    public String discountMark;
    public String suitNumText;

    public PdSuitEntry() {
    }

    protected PdSuitEntry(Parcel in) {
        domain = in.readString();
        // Reads back as a list, possibly empty and never null, because writeToParcel always writes
        // getSuit().
        suit = in.createTypedArrayList(PdPromotionPackEntry.CREATOR);
        suitMark = in.readString();
        discountMark = in.readString();
        suitNumText = in.readString();
    }

    public String getDomain() {
        return domain;
    }

    /** 套装列表，没有时为空列表 */
    public List<PdPromotionPackEntry> getSuit() {
        // The new list is stored in the field, so items added through the returned list stay in
        // this object.
        if (suit == null) {
            suit = new ArrayList<>();
        }
        return suit;
    }

    public String getSuitMark() {
        return suitMark;
    }

    public String getDiscountMark() {
        return discountMark;
    }

    public String getSuitNumText() {
        return suitNumText;
    }

    /** 给主商品和各商品的图片补上 domain，已是完整地址的不变 */
    public void setItemData() {
        // Looping over getSuit() means a null suit runs zero times instead of throwing.
        for (PdPromotionPackEntry pack : getSuit()) {
            if (pack == null) {
                continue;
            }
            // The main picture is rewritten through the field directly, product pictures through
            // setSkuPicUrl; both replace the stored value.
            pack.mainSkuPicUrl = withDomain(pack.mainSkuPicUrl);
            List<PdPromotionPackProductEntry> products = pack.getProductList();
            if (products != null) {
                for (PdPromotionPackProductEntry product : products) {
                    if (product != null) {
                        product.setSkuPicUrl(withDomain(product.getSkuPicUrl()));
                    }
                }
            }
        }
    }

    /**
     * Returns url unchanged when it or domain is empty, or when it starts with http, which also
     * matches https. Otherwise the two are plainly concatenated: domain "img/" and url "a.jpg"
     * give "img/a.jpg", so domain must carry any separator itself.
     */
    private String withDomain(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain) || url.startsWith("http")) {
            return url;
        }
        return domain + url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        // getSuit() guarantees a non-null list here.
        dest.writeTypedList(getSuit());
        dest.writeString(suitMark);
        dest.writeString(discountMark);
        dest.writeString(suitNumText);
    }

    public static final Creator<PdSuitEntry> CREATOR = new Creator<PdSuitEntry>() {
        @Override
        public PdSuitEntry createFromParcel(Parcel in) {
            return new PdSuitEntry(in);
        }

        @Override
        public PdSuitEntry[] newArray(int size) {
            return new PdSuitEntry[size];
        }
    };
}

/*
 * Collects the promotion data for the product page: suit packs, gifts, activities, prompt and tip
 * texts, plus-member gifts and notice strips. Only prompt, domain, tip and the gift, activity and
 * suit lists survive the Parcelable round trip, written by writeToParcel and read back in the same
 * order by readToParcel through the Parcel constructor and CREATOR. dealData reorders the activity
 * list in place once it has been filled.
 */
package com.jd.lib.productdetail.entity.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionGiftEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdPromotionPackEntry;
import com.jd.lib.productdetail.core.entitys.promotion.PdSuitEntry;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessPromotionNoticeEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 促销信息
 */

public class PdPromotionEntry implements Parcelable {

    /**
     * Starts as an empty list because readToParcel fills it in place with readTypedList, which
     * needs a non-null list; gift and activity follow the same rule.
     */
    private List<PdPromotionPackEntry> suit = new ArrayList<>();//优惠套装
    public List<PdPromotionGiftEntry> gift = new ArrayList<>();//赠品
    public List<PdPromotionGiftEntry> activity = new ArrayList<>();//促销活动
    private String prompt;//商品名称右边领券提示语
    private String tip;//购买按钮上面的提示语
    private String domain;
    /**
     * isTwoLine and packABTest are not parceled, so a copy rebuilt through CREATOR has false and
     * null here.
     */
    private boolean isTwoLine;//商品信息2/3行显示标识
    private String packABTest;//套装实验标识，埋点用
    /**
     * This field and every field below it are also left out of the parcel, so a rebuilt copy has
     * them null.
     */
    public List<PdPromotionGiftEntry> attach;//附件
    public String plusMark;//plus促销标签
    public String normalMark;//普通促销标签
    public String tipImage;//促销浮层提示图标
    public List<String> tips;//促销浮层提示语
    public PlusGiftInfo plusGiftInfo;//plus赠品
    public PdSuitEntry suitEntry;//优惠套装
    public WareBusinessPromotionNoticeEntity proSalesInfo;//促销条
    public WareBusinessPromotionNoticeEntity benefitBeltInfo;//利益点标签带
    /**
     * 促销楼层的原始数据，楼层从中读取 giftPool3C
     */
    public JSONObject promotionJson;

    /**
     * plus会员专享赠品
     */
    public static class PlusGiftInfo {
        public List<PdPromotionGiftEntry> plusGift;
        public String plusColour;
        public String plusBottom;
        public String plusBottomLink;
    }

    public PdPromotionEntry() {
    }

    /**
     * Field initialisers run before this body, so the three lists already exist when readToParcel
     * fills them.
     */
    public PdPromotionEntry(Parcel in) {
        readToParcel(in);
    }

    public static final Creator<PdPromotionEntry> CREATOR = new Creator<PdPromotionEntry>() {
        @Override
        public PdPromotionEntry createFromParcel(Parcel in) {
            return new PdPromotionEntry(in);
        }

        @Override
        public PdPromotionEntry[] newArray(int size) {
            return new PdPromotionEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read by position, so this order must match readToParcel exactly; adding a
        // field to only one of the two methods shifts every later read.
        dest.writeString(prompt);
        dest.writeString(domain);
        dest.writeString(tip);
        dest.writeTypedList(gift);
        dest.writeTypedList(activity);
        dest.writeTypedList(suit);
    }

    /**
     * Each typed list is read with the element type's CREATOR, which must match the type that
     * writeToParcel wrote for that slot.
     */
    public void readToParcel(Parcel in) {
        prompt = in.readString();
        domain = in.readString();
        tip = in.readString();
        in.readTypedList(gift, PdPromotionGiftEntry.CREATOR);
        in.readTypedList(activity, PdPromotionGiftEntry.CREATOR);
        in.readTypedList(suit, PdPromotionPackEntry.CREATOR);
    }

    /**
     * Sorts activity in place by ascending getProSortNum, with a null element comparing lower than
     * a non-null one. A null list or one with fewer than two elements is left alone. Example: sort
     * numbers 3, 1, 2 become 1, 2, 3.
     */
    public void dealData() {
        if (activity != null && activity.size()>1) {
            Collections.sort(activity, new Comparator<PdPromotionGiftEntry>() {
                @Override
                public int compare(PdPromotionGiftEntry o1, PdPromotionGiftEntry o2) {
                    if (o1 == null) {
                        return -1;
                    }
                    if (o2 == null) {
                        return 1;
                    }
                    // Returning 0 lets the stable Collections.sort keep equal entries in their
                    // original order.
                    if (o2.getProSortNum() == o1.getProSortNum()) {
                        return 0;
                    }
                    // Returns only the sign of the difference; for example o1 = 5 and o2 = 2 gives
                    // 3 > 0, so it returns 1 and o1 sorts after o2.
                    return o1.getProSortNum() - o2.getProSortNum() > 0 ? 1 : -1;
                }
            });
        }
    }
    /**
     * Returns the live list, not a copy, so a caller's changes alter this entry.
     */
    public List<PdPromotionPackEntry> getSuit() {
        return suit;
    }

    public void setSuit(List<PdPromotionPackEntry> suit) {
        this.suit = suit;
    }

    public List<PdPromotionGiftEntry> getGift() {
        return gift;
    }

    public void setGift(List<PdPromotionGiftEntry> gift) {
        this.gift = gift;
    }

    public List<PdPromotionGiftEntry> getActivity() {
        return activity;
    }

    public void setActivity(List<PdPromotionGiftEntry> activity) {
        this.activity = activity;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * True when the suit entry holds at least one pack.
     */
    /** 有促销条图片时展示促销 banner */
    public boolean isShowPromotionBanner() {
        // False when proSalesInfo is null or its imgUrl is null or empty, as TextUtils.isEmpty
        // treats both as empty.
        return proSalesInfo != null && !android.text.TextUtils.isEmpty(proSalesInfo.imgUrl);
    }

    /**
     * Reads suitEntry, not the parceled suit list, so a copy rebuilt from a parcel always returns
     * false. It is also false when the suit list is null or empty.
     */
    public boolean hasSuit() {
        return suitEntry != null && suitEntry.getSuit() != null && !suitEntry.getSuit().isEmpty();
    }

    public String getPackABTest() {
        return packABTest;
    }

    public void setPackABTest(String packABTest) {
        this.packABTest = packABTest;
    }

    public boolean isTwoLine() {
        return isTwoLine;
    }

    public void setIsTwoLine(boolean isTwoLine) {
        this.isTwoLine = isTwoLine;
    }

}

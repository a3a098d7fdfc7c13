/*
 * Parses a promotion skin JSON object into nested holders for the page head, coupon, banner,
 * address, service icon, bottom buttons and popup, each copying string keys with optString. The
 * outer constructor builds every holder from the matching child object and copies the address icon
 * into addressImg. check() then tells whether the parsed result has the values it requires. A
 * holder given no child object keeps null fields instead of failing.
 */
package com.jd.lib.productdetail.engine.entity.skin;

import android.text.TextUtils;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

/**
 * 大促皮肤
 */
public class PDLargePromotionSkinsEntity {

    /** pageHead*/
    public PageHead mPageHead;
    /** 优惠券*/
    public Coupon mCoupon;
    /** 海报*/
    public Banner mBanner;
    /** 地址更改*/
    public Address mAddress;
    /** 保障图片*/
    public Service mService;
    /** pageBottom*/
    public PageBottom mPageBottom;
    /** standardPopup*/
    public StandardPopup mStandardPopup;
    /**
     * 送至栏图标，取自 address 的 iconUrl
     */
    public String addressImg;

    /**
     * False when the constructor got a null skin, because the holders stay null, or when head bg,
     * head theme or banner bg is null or empty; optString returns an empty string for a missing
     * key, so an object that is present but incomplete also fails.
     */
    public boolean check() {
        return mPageHead != null && !TextUtils.isEmpty(mPageHead.bg) && !TextUtils.isEmpty(mPageHead.theme)
                && mBanner != null && !TextUtils.isEmpty(mBanner.bg);
    }

    /**
     * A null skin leaves every field null; otherwise each holder is created even for an absent
     * key, since every holder constructor tolerates a null argument.
     */
    public PDLargePromotionSkinsEntity(JSONObjectProxy skin) {
        if (skin != null) {
            mPageHead = new PageHead(skin.optJSONObject("pageHead"));
            mCoupon = new Coupon(skin.optJSONObject("coupon"));
            mBanner = new Banner(skin.optJSONObject("banner"));
            mAddress = new Address(skin.optJSONObject("address"));
            // Must run after mAddress is built; the value is null when the address object was
            // absent and empty when it lacked iconUrl.
            addressImg = mAddress.iconUrl;
            mService = new Service(skin.optJSONObject("service"));
            mPageBottom = new PageBottom(skin.optJSONObject("pageBottom"));
            mStandardPopup = new StandardPopup(skin.optJSONObject("standardPopup"));
        }
    }

    /**
     * Both fields are required by check().
     */
    public static class PageHead {
        public String bg;
        public String theme;

        public PageHead(JSONObject head) {
            if (head != null) {
                bg = head.optString("bg");
                theme = head.optString("theme");
            }
        }
    }

    public static class Coupon {
        public String bg;

        public Coupon(JSONObject coupon) {
            if (coupon != null) {
                bg = coupon.optString("bg");
            }
        }
    }

    public static class Banner {
        public String bg;

        public Banner(JSONObject banner) {
            if (banner != null) {
                bg = banner.optString("bg");
            }
        }
    }

    public static class Address {
        public String iconUrl;

        public Address(JSONObject address) {
            if (address != null) {
                iconUrl = address.optString("iconUrl");
            }
        }
    }

    public static class Service {
        public String supportIconUrl;

        public Service(JSONObject service) {
            if (service != null) {
                supportIconUrl = service.optString("supportIconUrl");
            }
        }
    }

    /**
     * Main and second buttons each get a normal and a pressed value, read as four independent
     * keys, so any of them may be empty.
     */
    public static class PageBottom {
        public String mainNormal;
        public String mainPressed;
        public String secondNormal;
        public String secondPressed;

        public PageBottom(JSONObject bottom) {
            if (bottom != null) {
                mainNormal = bottom.optString("mainNormal");
                mainPressed = bottom.optString("mainPressed");
                secondNormal = bottom.optString("secondNormal");
                secondPressed = bottom.optString("secondPressed");
            }
        }
    }

    public static class StandardPopup {
        public String headImgBorder;
        public String headBg;

        public StandardPopup(JSONObject popup) {
            if (popup != null) {
                headImgBorder = popup.optString("headImgBorder");
                headBg = popup.optString("headBg");
            }
        }
    }

}

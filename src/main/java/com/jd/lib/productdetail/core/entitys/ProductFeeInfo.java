/*
 * Parses a buy-mode JSON object into a list of FeeInfo button entries. The outer constructor reads
 * the "feeInfos" array, skips null items, and hands each object to FeeInfo, whose constructor
 * copies eight string keys with optString. The list is created once and filled only in the
 * constructor. getFeeInfos returns that same list, not a copy, so a caller that changes it changes
 * this object.
 */
package com.jd.lib.productdetail.core.entitys;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买方式(如合约机、以旧换新)：feeInfo.feeInfos 的每一项是一个带跳转的按钮。
 */
public class ProductFeeInfo implements Serializable {
    /**
     * Never null: a null input, a missing array, or all-null items leave it empty.
     */
    private final List<FeeInfo> feeInfos = new ArrayList<>();

    public ProductFeeInfo(JDJSONObject json) {
        // Guards a null json so the constructor returns with an empty list instead of throwing.
        JDJSONArray array = json == null ? null : json.optJSONArray("feeInfos");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject item = array.getJSONObject(i);
            if (item != null) {
                feeInfos.add(new FeeInfo(item));
            }
        }
    }

    public List<FeeInfo> getFeeInfos() {
        return feeInfos;
    }

    public static class FeeInfo implements Serializable {
        /** 购买方式的广告语 */
        public String ad;
        /** "1"：以旧换新 */
        public String oldType;
        private final String type;
        private final String ft;
        private final String skuId;
        private final String murl;
        private final String cartText;
        private final String name;

        /**
         * json must be non-null; the outer constructor filters null items before calling.
         */
        public FeeInfo(JDJSONObject json) {
            type = json.optString("type");
            ft = json.optString("ft");
            skuId = json.optString("skuId");
            murl = json.optString("murl");
            cartText = json.optString("cartText");
            name = json.optString("name");
            ad = json.optString("ad");
            oldType = json.optString("oldType");
        }

        public String getType() {
            return type;
        }

        public String getFt() {
            return ft;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getMurl() {
            return murl;
        }

        public String getCartText() {
            return cartText;
        }

        /** 购买方式的 M 页地址 */
        public String getUrl() {
            // Returns the same value as getMurl; both accessors read murl.
            return murl;
        }

        public String getName() {
            return name;
        }
    }
}

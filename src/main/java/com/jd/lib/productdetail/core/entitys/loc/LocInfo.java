/*
 * Local-service product state. Flags and codes classify the service, the build methods append
 * stored fields to link prefixes as query strings, and update merges a store-selection result back
 * into the same fields. buildLocBuyUrl reads locShopId, area and distances, which update
 * refreshes, so a buy link built after update carries the newly chosen store.
 */
package com.jd.lib.productdetail.core.entitys.loc;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * 本地生活(LOC)商品：门店、到店/到家服务类型和去门店列表、去下单的地址。
 * serviceStatus："1" 需选门店(到店)，"3" 直接下单；isLocal 为 1 时已选了门店。
 */
public class LocInfo implements Serializable {
    public static final String TYPE_1 = "1";
    public static final String TYPE_3 = "3";

    public boolean isLoc;
    public String serviceStatus;
    public int isLocal;
    public String locGroupId;
    public String locShopId;
    public String locShopName;
    public String locShopAddr;
    public String addr;
    public String area;
    public String distance;
    /**
     * The value the buy link sends; update sets it equal to distance.
     */
    public String distances;
    public String storePrice;
    public String storeTotal;
    public String locNumStr;
    public String addCartText;
    public String mta;
    /** 门店列表页 */
    public String mToMLink;
    /** 下单页 */
    public String mToBuyUrl;

    public boolean isLocWithlType1() {
        return isLoc && TextUtils.equals(TYPE_1, serviceStatus);
    }

    public boolean isLocWithType3() {
        return isLoc && TextUtils.equals(TYPE_3, serviceStatus);
    }

    /** 门店列表页地址；isLocal 表示选完门店后回到本页 */
    public String buildLocShopUrl(boolean isLocal, String skuId, String shopId) {
        // Parameters are appended straight onto the prefix without adding "?" or "&", so mToMLink
        // must already end with its separator; values go in unencoded. Example: prefix "x?", group
        // "g1", isLocal true, sku "100", shopId "" gives "x?storeGroupId=g1&isLocal=1&wareId=100".
        StringBuilder url = new StringBuilder(mToMLink == null ? "" : mToMLink);
        // A null locGroupId is appended as the text "null".
        url.append("storeGroupId=").append(locGroupId);
        url.append("&isLocal=").append(isLocal ? "1" : "0");
        url.append("&wareId=").append(skuId);
        if (!TextUtils.isEmpty(shopId)) {
            url.append("&shopId=").append(shopId);
        }
        return url.toString();
    }

    /** 直接下单的地址；到店服务带上所选门店 */
    public String buildLocBuyUrl(String skuId, int num) {
        // Same prefix rule as buildLocShopUrl. Example: prefix "y?", sku "100", num 2, status "3"
        // gives "y?wareId=100&wareNum=2&enterOrder=true&locType=3"; with status "1", the shop id,
        // area and distances follow.
        StringBuilder url = new StringBuilder(mToBuyUrl == null ? "" : mToBuyUrl);
        url.append("wareId=").append(skuId);
        url.append("&wareNum=").append(num);
        url.append("&enterOrder=true");
        url.append("&locType=").append(serviceStatus);
        // Checks only serviceStatus, not isLoc, unlike isLocWithlType1.
        if (TextUtils.equals(TYPE_1, serviceStatus)) {
            url.append("&shopId=").append(locShopId);
            url.append("&pickRegionId=").append(area);
            url.append("&distance=").append(distances);
        }
        return url.toString();
    }

    /** 门店列表页选中门店后回传的结果 */
    public void update(JDJSONObject result, int isLocal) {
        // A null result leaves every field, isLocal included, unchanged.
        if (result == null) {
            return;
        }
        this.isLocal = isLocal;
        // Each key falls back to the current value when absent, so a partial result overwrites
        // only the keys it carries.
        locShopId = result.optString("shopId", locShopId);
        locShopName = result.optString("shopName", locShopName);
        locShopAddr = result.optString("shopAddress", locShopAddr);
        area = result.optString("area", area);
        distance = result.optString("distance", distance);
        // distances is overwritten from distance even when the result has no "distance" key, so an
        // earlier distances value that differed from distance is lost.
        distances = distance;
        storePrice = result.optString("storePrice", storePrice);
        storeTotal = result.optString("storeTotal", storeTotal);
    }
}

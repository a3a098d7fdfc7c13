/*
 * Holds the store the user picked and a flag saying whether the next product request should carry
 * its id. update merges a store-list result into the fields.
 */
package com.jd.lib.productdetail.core.entitys.loc;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * 当前选中的 LOC 门店；isNeedLocShopId 为 true 时下次请求商品数据带上门店 id。
 */
public class LocShopInfo implements Serializable {
    public String locShopId;
    public String locShopName;
    public String locShopAddr;
    public String distance;
    public boolean isNeedLocShopId;

    /** 门店列表页选中门店后回传的结果 */
    public void update(JDJSONObject result) {
        // A null result leaves every field as it was.
        if (result == null) {
            return;
        }
        // Each key passes the current value as the fallback, so a result without, for example,
        // distance keeps the old distance. isNeedLocShopId is never touched here.
        locShopId = result.optString("shopId", locShopId);
        locShopName = result.optString("shopName", locShopName);
        locShopAddr = result.optString("shopAddress", locShopAddr);
        distance = result.optString("distance", distance);
    }
}

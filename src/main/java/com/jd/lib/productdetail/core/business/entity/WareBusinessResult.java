/*
 * Parses the product response. It reads code, then turns each non-null element of the floors array
 * into a BusinessFloorEntity, keeping the array order.
 */
package com.jd.lib.productdetail.core.business.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品接口的回答：floors 为按顺序排列的楼层，每个带 mId/bId/data。
 */
public class WareBusinessResult {
    public String code;
    public List<BaseTemplateEntity> floors = new ArrayList<>();

    public WareBusinessResult() {
    }

    public WareBusinessResult(JDJSONObject json) {
        // Null input, or a response without a floors array, leaves floors as the empty list it
        // starts with.
        if (json == null) {
            return;
        }
        code = json.optString("code");
        JDJSONArray array = json.optJSONArray("floors");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject floor = array.getJSONObject(i);
            // Null elements are skipped, so floors can be shorter than the array.
            if (floor != null) {
                floors.add(new BusinessFloorEntity(floor));
            }
        }
    }
}

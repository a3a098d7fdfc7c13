/*
 * Wraps one floor JSON object and exposes its data object as apiData; check reports whether that
 * object exists and has entries.
 */
package com.jd.lib.productdetail.core.business.entity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;

/**
 * 商品接口返回的一个楼层。通用楼层(CommonA/B/C)读 apiData：楼层 data 里的 JSON 对象。
 */
public class BusinessFloorEntity extends FloorTemplate {
    public JDJSONObject apiData;

    public BusinessFloorEntity(JDJSONObject json) {
        super(json);
        // Reuses mData if the superclass parsed it as an object; otherwise it reads the data key
        // and writes it back so mData and apiData stay the same.
        if (mData instanceof JDJSONObject) {
            apiData = (JDJSONObject) mData;
        } else if (json != null) {
            apiData = json.optJSONObject("data");
            mData = apiData;
        }
    }

    public boolean check() {
        return apiData != null && !apiData.isEmpty();
    }
}

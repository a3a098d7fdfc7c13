/*
 * Reads one text and its colour text1C, which is 0 when the key is missing or malformed; the floor
 * is always valid.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 通用 E 楼层：一行文字。
 */
public class CommonETemplate extends FloorTemplate {
    public String text1;
    public int text1C;

    public CommonETemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public boolean parseCommonData(JDJSONObject data) {
        text1 = data.optString("text1");
        text1C = parseColor(data.optString("text1C"));
        return true;
    }
}

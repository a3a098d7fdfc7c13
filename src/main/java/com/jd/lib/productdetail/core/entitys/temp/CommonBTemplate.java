/*
 * Reads icon, iIcon, text, its colour and a jump url and type from the floor data. parseCommonData
 * always reports the floor valid, and a missing or malformed colour comes out as 0.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 通用 B 楼层：图标、文字和尾部说明图标(iIcon)。
 */
public class CommonBTemplate extends FloorTemplate {
    public String icon;
    public String iIcon;
    public String text;
    public int textColor;
    public String jumpUrl;
    public int jumpType;

    public CommonBTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public boolean parseCommonData(JDJSONObject data) {
        icon = data.optString("icon");
        iIcon = data.optString("iIcon");
        text = data.optString("text");
        textColor = parseColor(data.optString("textC"));
        jumpUrl = data.optString("jumpUrl");
        jumpType = data.optInt("jumpType");
        return true;
    }
}

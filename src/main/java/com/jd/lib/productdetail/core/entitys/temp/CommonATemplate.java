/*
 * A floor that reads a coloured text line, three icon strings, a jump url and type, and an
 * optional popup. parseCommonData always returns true, so the floor stays valid even when every
 * key is missing.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 通用 A 楼层：一行文字，前、中、尾三个可选图标。
 */
public class CommonATemplate extends FloorTemplate {
    public String icon;
    public String iconMiddle;
    public String iconEnd;
    public String text;
    public int textColor;
    public String jumpUrl;
    public int jumpType;
    public CommonLayerViewEntity layer;

    public CommonATemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public boolean parseCommonData(JDJSONObject data) {
        icon = data.optString("icon");
        iconMiddle = data.optString("iconMiddle");
        iconEnd = data.optString("iconEnd");
        text = data.optString("text");
        // A missing or malformed textC gives 0, which the caller must treat as unset.
        textColor = parseColor(data.optString("textC"));
        jumpUrl = data.optString("jumpUrl");
        jumpType = data.optInt("jumpType");
        // This is null when the layer is absent or has no detail items, so check it before
        // offering a popup.
        layer = CommonLayerViewEntity.parse(data.optJSONObject("layer"));
        return true;
    }
}

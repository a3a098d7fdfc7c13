/*
 * Reads a floor's JSON into public fields for CommonAFloor: icon and text strings, a parsed text
 * color int, a jump URL and an int jump type. A null JSON leaves every field at its Java default.
 */
package com.jd.lib.productdetail.business.commonbusiness.entity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.utils.ColorUtils;

public class CommonAEntity extends FloorTemplate {
    public String icon;
    public String text;
    public int textColor;
    public String jumpUrl;
    public int jumpType;

    public CommonAEntity(JDJSONObject json) {
        super(json);
        if (json != null) {
            icon = json.optString("icon");
            text = json.optString("text");
            textColor = ColorUtils.parseColor(json.optString("textC"));
            jumpUrl = json.optString("jumpUrl");
            jumpType = json.optInt("jumpType");
        }

    }
}

/*
 * Data holder filled from one JSON object: an icon, a text with its parsed color, a jump URL and
 * type, and a second icon stored under "iIcon".
 */
package com.jd.lib.productdetail.business.commonbusiness.entity;

import com.jd.lib.productdetail.core.base.BaseEntity;
import com.jd.lib.productdetail.core.utils.PDUtils;

import com.jd.framework.json.JDJSONObject;

public class CommonBEntity extends BaseEntity {

    public String icon;
    public String text;
    public int textColor;
    public String jumpUrl;
    public int jumpType;

    public String iIcon;

    public CommonBEntity(JDJSONObject jsonObject) {
        // A null object leaves every field at its Java default: null strings, and 0 for textColor
        // and jumpType.
        if (jsonObject != null) {
            icon = jsonObject.optString("icon");
            text = jsonObject.optString("text");
            textColor = PDUtils.parseColor(jsonObject.optString("textC"));

            jumpUrl = jsonObject.optString("jumpUrl");
            jumpType = jsonObject.optInt("jumpType");

            iIcon = jsonObject.optString("iIcon");
        }
    }
}

/*
 * Data holder filled from one JSON object: a title and two texts, each with a color parsed from
 * the matching "C"-suffixed key, plus a tail icon and a jump URL and type.
 */
package com.jd.lib.productdetail.business.commonbusiness.entity;

import com.jd.lib.productdetail.core.base.BaseEntity;
import com.jd.lib.productdetail.core.utils.PDUtils;

import com.jd.framework.json.JDJSONObject;

public class CommonCEntity extends BaseEntity {
    public String title;
    public int titleColor;
    public String text1;
    public int text1Color;
    public String text2;
    public int text2Color;
    public String tailIcon;
    public String jumpUrl;
    public int jumpType;

    public CommonCEntity(JDJSONObject jsonObject){
        // A null object leaves all fields at their defaults, so the strings stay null and the
        // three colors and jumpType stay 0.
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            titleColor = PDUtils.parseColor(jsonObject.optString("titleC"));
            text1 = jsonObject.optString("text1");
            text1Color = PDUtils.parseColor(jsonObject.optString("text1C"));
            text2 = jsonObject.optString("text2");
            text2Color = PDUtils.parseColor(jsonObject.optString("text2C"));
            tailIcon = jsonObject.optString("tailIcon");
            jumpUrl = jsonObject.optString("jumpUrl");
            jumpType = jsonObject.optInt("jumpType");
        }
    }
}

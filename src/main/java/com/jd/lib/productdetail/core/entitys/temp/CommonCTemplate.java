/*
 * Reads a title with icon and colour, two text lines each with its own colour, a tail icon and a
 * popup. Each colour key goes through parseColor separately, so any one may be 0 while the others
 * are set. The result is always valid.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 通用 C 楼层：标题、两行文字和尾部图标，点击出浮层。
 */
public class CommonCTemplate extends FloorTemplate {
    public String titleIcon;
    public String title;
    public int titleColor;
    public String text1;
    public int text1Color;
    public String text2;
    public int text2Color;
    public String tailIcon;
    public CommonLayerViewEntity layer;

    public CommonCTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public boolean parseCommonData(JDJSONObject data) {
        titleIcon = data.optString("titleIcon");
        title = data.optString("title");
        titleColor = parseColor(data.optString("titleC"));
        text1 = data.optString("text1");
        text1Color = parseColor(data.optString("text1C"));
        text2 = data.optString("text2");
        text2Color = parseColor(data.optString("text2C"));
        tailIcon = data.optString("tailIcon");
        // Null unless the layer JSON carries at least one detail item.
        layer = CommonLayerViewEntity.parse(data.optJSONObject("layer"));
        return true;
    }
}

/*
 * Reads a title, text1 and an icon. titleC is kept as the raw string instead of being converted by
 * parseColor, and the floor is always reported valid.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 通用 F 楼层：标题和一行内容，内容末尾可带图标。
 */
public class CommonFTemplate extends FloorTemplate {
    public String title;
    public String titleC;
    public String text1;
    public String icon;

    public CommonFTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public boolean parseCommonData(JDJSONObject data) {
        title = data.optString("title");
        titleC = data.optString("titleC");
        text1 = data.optString("text1");
        icon = data.optString("icon");
        return true;
    }
}

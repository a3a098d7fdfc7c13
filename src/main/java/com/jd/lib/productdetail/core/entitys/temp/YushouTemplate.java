/*
 * Presale floor template; parseConfig copies the "subC", "reachC", "yush" and "subCouC" config
 * values into three color fields and the banner image, with no null check on config.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 商详-楼层模板-预售数据模块
 *
 */

public class YushouTemplate extends FloorTemplate{

    public String dingJingColor;
    public String reachColor;
    public String bannerImage;
    public String yiDingColor;

    public YushouTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public void parseConfig(JDJSONObject config) {
        dingJingColor = config.optString("subC");
        reachColor = config.optString("reachC");
        bannerImage = config.optString("yush");
        yiDingColor = config.optString("subCouC");
    }
}

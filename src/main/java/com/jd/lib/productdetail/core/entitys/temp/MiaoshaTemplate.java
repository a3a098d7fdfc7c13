/*
 * Flash-sale floor template whose parseConfig copies the "secI", "secTC", "sec" and "secPriC"
 * config values into the icon, time color, banner image and price color fields.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 商详楼层-秒杀模板
 *
 */
public class MiaoshaTemplate extends FloorTemplate {

    public String miaoshaIcon;
    public String priceColor;
    public String bannerImage;
    public String timeColor;

    public MiaoshaTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public void parseConfig(JDJSONObject config) {
        miaoshaIcon = config.optString("secI");
        timeColor = config.optString("secTC");
        bannerImage = config.optString("sec");
        priceColor = config.optString("secPriC");
    }
}

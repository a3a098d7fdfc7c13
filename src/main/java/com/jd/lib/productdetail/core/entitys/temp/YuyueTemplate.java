/*
 * Reservation floor template; parseConfig copies the "yuyue", "yuyuePriC", "yuyueCouBGC",
 * "yuyueCouC" and "yuyueTC" config values into the banner image and four color fields.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 商详楼层-预约模板
 *
 */
public class YuyueTemplate extends FloorTemplate {

    public String bannerImage;
    public String yuyuePriceColor;
    public String yuyueBGColor;
    public String yuyueColor;
    public String yuyueTimeColor;

    public YuyueTemplate(JDJSONObject data) {
        super(data);
    }

    /**
     * config is read without a null check, unlike TopImageTemplate, so it must be non-null.
     */
    @Override
    public void parseConfig(JDJSONObject config) {
        bannerImage = config.optString("yuyue");
        yuyuePriceColor = config.optString("yuyuePriC");
        yuyueBGColor = config.optString("yuyueCouBGC");
        yuyueColor = config.optString("yuyueCouC");
        yuyueTimeColor = config.optString("yuyueTC");
    }
}

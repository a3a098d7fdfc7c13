/*
 * Flash-sale floor template: parseConfig reads the "flashI", "flashPriC", "flash" and "flashTC"
 * config values into the icon, price color, banner image and time color fields.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 商品详情-秒杀专用模板
 *
 */

public class FlashTemplate extends FloorTemplate {
    /**
     * 秒杀-icon
     */
    public String   flashIcon;
    /**
     * 秒杀-价格颜色值
     */
    public String   flashPriceColor;
    /**
     * 秒杀-banner背景图
     */
    public String   bannerImage;
    /**
     * 秒杀-时间颜色
     */
    public String   flashTimeColor;

    public FlashTemplate(JDJSONObject data) {
        super(data);
    }

    /**
     * config is used without a null check, so callers must pass a non-null object.
     */
    @Override
    public void parseConfig(JDJSONObject config) {
        flashIcon = config.optString("flashI");
        flashPriceColor = config.optString("flashPriC");
        bannerImage = config.optString("flash");
        flashTimeColor = config.optString("flashTC");
    }
}

/*
 * Reads a background image and a text colour from the floor config rather than from its data.
 * textColor stays a raw string, and the inherited data hook reports the floor valid.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 二手(小皮肤)楼层模板：只带楼层样式，数据在商品主数据里。
 */
public class SmallSkinTemplate extends FloorTemplate {
    public String bgImage;
    public String textColor;

    public SmallSkinTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public void parseConfig(JDJSONObject config) {
        bgImage = config.optString("bgImg");
        textColor = config.optString("textC");
    }
}

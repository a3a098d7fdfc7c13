/*
 * Top-image floor template that reads one config value, "vidC", into the video play button
 * background color.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSONObject;

/**
 * 顶图模板数据
 *
 */

public class TopImageTemplate extends FloorTemplate {

    /**
     * 播放按钮背景色
     */
    public String videoBtnbgColor;

    public TopImageTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public void parseConfig(JDJSONObject config) {
        // A null config leaves the color unset instead of throwing.
        if (config != null) {
            videoBtnbgColor = config.optString("vidC");
        }
    }
}

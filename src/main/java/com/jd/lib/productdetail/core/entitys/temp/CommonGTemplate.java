/*
 * Floor template whose parseCommonData copies the text, color, icon, tail and jump fields from the
 * JSON object by key into public fields. It then turns the "img" array, when present, into a list
 * of ImageEntity by serializing it back to a string and parsing that. The constructor passes the
 * data straight to FloorTemplate.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.util.List;

/**
 * 商详共用楼层模板
 *
 */

public class  CommonGTemplate extends FloorTemplate {

    public String icon;
    public int jumpType;
    public String jumpUrl;
    public String text1;
    public String text2;
    public String text1C;
    public String text2C;
    public String tail;
    public String imgTextC;
    public String imgTextBgC;
    public List<ImageEntity> img;

    public CommonGTemplate(JDJSONObject data) {
        super(data);
    }

    @Override
    public boolean parseCommonData(JDJSONObject data) {
        icon = data.optString("icon");
        jumpType = data.optInt("jumpType");
        jumpUrl = data.optString("jumpUrl");
        text1 = data.optString("text1");
        text2 = data.optString("text2");
        text1C = data.optString("text1C");
        text2C = data.optString("text2C");
        tail = data.optString("tail");
        imgTextC = data.optString("imgTextC");
        imgTextBgC = data.optString("imgTextBgC");
        // When "img" is absent, img keeps its prior value (null on a new object) instead of
        // becoming an empty list, so readers must null-check it.
        if (data.getJSONArray("img") != null) {
            img = JDJSON.parseArray(data.getJSONArray("img").toString(), ImageEntity.class);
        }
        // Returns true whatever keys were present or missing.
        return true;
    }

    /**
     * Element type of the "img" array; JDJSON fills these public fields by name.
     */
    public static class ImageEntity {
        public String imgUrl;
        public String imgText;
        public int jumpType;
        public String jumpUrl;
    }
}

/*
 * Holds display data for an overseas service block: background and service colors as strings, a
 * flag, texts, images, a URL and a list of PDOverSeaServiceListEntity lines. getTextColorValue
 * turns a color string into an Android int color. When the string is empty or fails to parse, it
 * substitutes a fixed default.
 */
package com.jd.lib.productdetail.engine.entity.oversea;

import android.graphics.Color;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public class PDOverSeaServiceEntity {
    public String overseaBackColor;
    public String overseaServiceColor;
    public boolean isOverseaJx;
    public String overseaService;
    public String overseaServiceTitle;
    public String nationImg;

    public String overseaTypeImg;
    public String overseaUrl;
    public ArrayList<PDOverSeaServiceListEntity> overseaServiceList;

    public String nationName;

    /**
     * 转换颜色值,转换失败取缺省值
     *
     * @param colorValue 颜色值
     * @return int的颜色值
     */
    public int getTextColorValue(String colorValue) {
        // 0 doubles as the not-set marker, so empty input and a parse exception both fall through
        // to the default below. The stack trace prints only when Log.D is set.
        int color = 0;
        try {
            if (!TextUtils.isEmpty(colorValue)) {
                color = Color.parseColor(colorValue);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        // For example, "#FF0000" returns its parsed value, while null, "" or "abc" return the
        // default. A string that parses to 0, such as "#00000000", is replaced as well.
        if (color == 0) {
            color = Color.parseColor("#803071");
        }
        return color;
    }

}

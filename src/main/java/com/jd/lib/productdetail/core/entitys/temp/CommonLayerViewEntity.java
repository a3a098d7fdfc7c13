/*
 * Builds popup data for the common floors from a layer JSON object: title text, icon and colour, a
 * button with text, colour and jump target, and a detail list. parse returns the entity only when
 * the detail list has at least one item, so a non-null result always has details to show.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 通用楼层(A/C)点开的浮层：标题、明细列表和底部按钮。
 */
public class CommonLayerViewEntity implements Serializable {
    public String titleText;
    public String titleIcon;
    public int titleTextC;
    public String btnText;
    public int btnTextC;
    public String btnJumpUrl;
    public List<LayerItem> detailList;

    /** layer 为空或没有明细时返回 null */
    public static CommonLayerViewEntity parse(JDJSONObject layer) {
        if (layer == null) {
            return null;
        }
        CommonLayerViewEntity entity = new CommonLayerViewEntity();
        entity.titleText = layer.optString("titleText");
        entity.titleIcon = layer.optString("titleIcon");
        // Colours reuse FloorTemplate.parseColor, so a missing key gives 0.
        entity.titleTextC = FloorTemplate.parseColor(layer.optString("titleTextC"));
        entity.btnText = layer.optString("btnText");
        entity.btnTextC = FloorTemplate.parseColor(layer.optString("btnTextC"));
        entity.btnJumpUrl = layer.optString("btnJumpUrl");
        JDJSONArray list = layer.optJSONArray("detailList");
        if (list != null) {
            // Converts the array through its JSON text into LayerItem objects.
            entity.detailList = JDJSON.parseArray(list.toString(), LayerItem.class);
        }
        // A layer with a title and button but an empty or absent detailList returns null, and the
        // parsed title and button are dropped with it.
        return entity.detailList == null || entity.detailList.isEmpty() ? null : entity;
    }

    /** 浮层一行：标题和说明 */
    public static class LayerItem implements Serializable {
        public String title;
        public String text;
        public String icon;
    }
}

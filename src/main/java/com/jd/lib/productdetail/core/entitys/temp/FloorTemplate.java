/*
 * Base class for server-driven floor templates. The constructor copies the common header keys from
 * the JSON, hands the config object to parseConfig, and, only when data is a JSON object, hands it
 * to parseCommonData, whose result becomes isValid. Subclasses override these two hooks to read
 * their own keys, and use parseColor to turn colour strings into ints, with 0 meaning unset.
 */
package com.jd.lib.productdetail.core.entitys.temp;

import android.graphics.Color;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

/**
 * 一个服务端楼层：mId 决定楼层类(FloorRegistry 注册)，mData 是楼层数据(先是 JSON，
 * ProductFloorManager 再按楼层转成各自的实体，并用 addToFloor 决定是否展示)，mSkuBaseData 是商品主数据(bpMasterdata)。
 * JSON：{"mId", "bId", "tempId", "floorType", "bussinessName", "divideLine", "bgColor", "mtaParam",
 * "config": {...楼层样式...}, "data": {...楼层数据...}}。
 */
public class FloorTemplate extends BaseTemplateEntity {
    public String tempId;
    public WareBusinessData mSkuBaseData;
    public String floorType;
    public String bussinessName;
    public String backgroundColor;
    public String mtaParam;
    /** 数据可用；解析失败或楼层被同组楼层挤掉时为 false */
    public boolean isValid = true;
    /** 只展示默认(简版)数据，接口数据未到 */
    public boolean showSimple;
    public boolean expoFlag;

    public FloorTemplate(JDJSONObject json) {
        super();
        // A null json leaves every field at its default, with isValid still true.
        if (json == null) {
            return;
        }
        // mId, bId, divideLine and mData are inherited fields.
        mId = json.optString("mId");
        bId = json.optString("bId");
        tempId = json.optString("tempId");
        floorType = json.optString("floorType");
        bussinessName = json.optString("bussinessName");
        divideLine = json.optString("divideLine");
        backgroundColor = json.optString("bgColor");
        mtaParam = json.optString("mtaParam");
        // Both hooks run inside this super constructor, before subclass field initializers. An
        // initializer on a field set in parseConfig or parseCommonData would overwrite the parsed
        // value; the subclasses shown declare such fields without initializers.
        JDJSONObject config = json.optJSONObject("config");
        if (config != null) {
            parseConfig(config);
        }
        // data may be an object, an array, a string or absent. mData keeps it raw in every case,
        // but only an object is parsed, so any other shape leaves isValid true.
        Object data = json.get("data");
        mData = data;
        if (data instanceof JDJSONObject) {
            isValid = parseCommonData((JDJSONObject) data);
        }
    }

    /** 楼层样式配置，子类读自己的键 */
    public void parseConfig(JDJSONObject config) {
    }

    /** 楼层数据，子类读自己的键；返回数据是否可用 */
    public boolean parseCommonData(JDJSONObject data) {
        return true;
    }

    public String getMtaParam() {
        // Never returns null; a missing mtaParam becomes an empty string.
        return mtaParam == null ? "" : mtaParam;
    }

    /** "#rrggbb" → 颜色值；空或格式不对时为 0(未设) */
    protected static int parseColor(String color) {
        // "ff0000" gets a leading # and parses to opaque red; "" gives 0; "red" becomes "#red",
        // throws, and gives 0. A real "#00000000" also gives 0, so fully transparent black cannot
        // be told from unset.
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}

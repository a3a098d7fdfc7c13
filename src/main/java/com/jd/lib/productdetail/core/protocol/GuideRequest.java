/*
 * Sends a login-bound eyeSightGuide call for a guide-icon action. The action type is fixed per
 * instance, and setCodeAndSkuId supplies the gift code and sku before the setting is built. The
 * answer is posted unchanged as a JDJSONObject.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天眼引导（领取礼包）：参数 类型、礼包码、sku。
 * 结果原样（JDJSONObject，含eyeSightInfo.giftMsgCode）以detail_buy_status_key发出。
 */
public final class GuideRequest extends BaseProtocol {

    /** 点击小动图标 */
    public static final String TYPE_CLICK = "clickTim";
    /** 关闭小动图标 */
    public static final String TYPE_CLOSE = "closeTim";

    /**
     * Sent as the type field; the two constants above give its known values.
     */
    private final String type;
    private String code;
    private String skuId;

    public GuideRequest(String eventTag, String type) {
        super(eventTag);
        this.type = type;
    }

    public GuideRequest setCodeAndSkuId(String code, String skuId) {
        this.code = code;
        this.skuId = skuId;
        return this;
    }

    @Override
    protected String getFunctionId() {
        return "eyeSightGuide";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // Arguments from setParams are ignored: all three values come from fields, and a null
            // code or skuId leaves that key out of the body.
            params.put("type", type);
            params.put("code", code);
            params.put("skuId", skuId);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, "JSONException -->> ", e);
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        JDJSONObject result = JDJSON.parseObject(jsonString);
        if (result != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_buy_status_key", result, eventTag));
        }
        return result;
    }
}

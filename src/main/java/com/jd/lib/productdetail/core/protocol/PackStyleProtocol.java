/*
 * Fetches the colour and size choices of a suit item. The loop maps positional arguments to field
 * names, and a parsed reply is posted on the event bus under the caller's event tag. The
 * constructor flag decides whether the request shows the default loading effect or none.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackStyleWareEntity;
import com.jd.lib.productdetail.core.event.PDEventMessage;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套装商品的款式（颜色尺码）：参数 sku、是否刷新颜色尺码、来源页、主商品sku、已选属性。
 * 结果PDPackStyleWareEntity以detail_pack_style_key发出。
 */
public final class PackStyleProtocol extends BaseProtocol {

    /**
     * Fixed at construction and read only when the HTTP setting is built.
     */
    private final boolean showLoading;

    public PackStyleProtocol(String eventTag, boolean showLoading) {
        super(eventTag);
        this.showLoading = showLoading;
    }

    @Override
    protected String getFunctionId() {
        return "suitStyle";
    }

    @Override
    public com.weltetia.jdsdk.network.toolbox.HttpSetting getHttpSetting() {
        // Keeps whatever the base class configured and changes only the loading effect.
        com.weltetia.jdsdk.network.toolbox.HttpSetting setting = super.getHttpSetting();
        setting.setEffect(showLoading ? com.weltetia.jdsdk.network.toolbox.HttpSetting.EFFECT_DEFAULT
                : com.weltetia.jdsdk.network.toolbox.HttpSetting.EFFECT_NO);
        return setting;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // Order matters: args[0] skuId, args[1] refreshColorSize, args[2] from, args[3]
            // mainSkuId, args[4] selected. Missing trailing arguments and null entries are simply
            // not sent.
            String[] keys = {"skuId", "refreshColorSize", "from", "mainSkuId", "selected"};
            for (int i = 0; i < keys.length && i < args.length; i++) {
                if (args[i] != null) {
                    params.put(keys[i], args[i]);
                }
            }
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, "JSONException -->> ", e);
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        PDPackStyleWareEntity entity = JDJSON.parseObject(jsonString, PDPackStyleWareEntity.class);
        // An unparsable reply posts nothing and returns null.
        if (entity != null) {
            EventBusHelper.getEventBus().post(new PDEventMessage("detail_pack_style_key", entity, eventTag));
        }
        return entity;
    }
}

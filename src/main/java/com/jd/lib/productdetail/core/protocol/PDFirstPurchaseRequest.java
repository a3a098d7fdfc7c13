/*
 * Asks, with login cookies, whether this is the user's first purchase of a product. Positional
 * arguments are sent under scene, skuId, jdPrice, cat1, cat2 and cat3, and the parsed
 * PDFirstTimePurchaseEntity is posted on the event bus.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.PDFirstTimePurchaseEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否首次购买：参数 场景码、sku、京东价、一二三级类目。
 * 结果PDFirstTimePurchaseEntity（status、url）以detail_first_purchase_key发出。
 */
public final class PDFirstPurchaseRequest extends BaseProtocol {

    public PDFirstPurchaseRequest(String eventTag) {
        super(eventTag);
    }

    @Override
    protected String getFunctionId() {
        return "firstPurchase";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // Argument i is written under keys[i] and null entries are skipped, so
            // setParams(scene, sku, null, c1) sends scene, skuId and cat1 but no jdPrice.
            String[] keys = {"scene", "skuId", "jdPrice", "cat1", "cat2", "cat3"};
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
        PDFirstTimePurchaseEntity entity = JDJSON.parseObject(jsonString, PDFirstTimePurchaseEntity.class);
        // Nothing is posted when parsing yields null.
        if (entity != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_first_purchase_key", entity, eventTag));
        }
        return entity;
    }
}

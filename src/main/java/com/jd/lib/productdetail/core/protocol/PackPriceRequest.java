/*
 * Asks the server for a suit's price after the user switches suit style. Positional arguments
 * become named request fields. A reply that parses is posted on the event bus with this request's
 * event tag, so only that tag's subscriber reacts.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.engine.entity.suitstyle.PDPackSuitPriceEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套装换款后的价格：参数 原套装id、新套装id、主商品sku、所选商品sku。
 * 结果PDPackSuitPriceEntity以detail_pack_price_key发出。
 */
public final class PackPriceRequest extends BaseProtocol {

    public PackPriceRequest(String eventTag) {
        super(eventTag);
    }

    @Override
    protected String getFunctionId() {
        return "suitPrice";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // The array index picks the field: args[0] is suitId, args[1] newSuitId, args[2]
            // mainSkuId, args[3] skuId. Extra arguments are ignored and null ones are skipped, so
            // ("a", null, "m") sends only suitId and mainSkuId.
            String[] keys = {"suitId", "newSuitId", "mainSkuId", "skuId"};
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
        PDPackSuitPriceEntity entity = JDJSON.parseObject(jsonString, PDPackSuitPriceEntity.class);
        // If the reply does not parse, nothing is posted and null is returned.
        if (entity != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_pack_price_key", entity, eventTag));
        }
        return entity;
    }
}

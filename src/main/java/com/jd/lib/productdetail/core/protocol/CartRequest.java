/*
 * Purchase-limit check: setParam stores a sku and a scene type as the first two arguments, and
 * buildParams sends them as skuId and type when non-null. The parsed answer is posted unchanged as
 * a JDJSONObject on the event bus.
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
 * 限购校验：参数 sku、场景类型。结果原样（JDJSONObject）以detail_cart_limit_key发出。
 */
public final class CartRequest extends BaseProtocol {

    public CartRequest(String eventTag) {
        super(eventTag);
    }

    /**
     * Same as setParams(skuId, type), but returns this typed as CartRequest for chaining.
     */
    public CartRequest setParam(String skuId, String type) {
        setParams(skuId, type);
        return this;
    }

    @Override
    protected String getFunctionId() {
        return "purchaseLimit";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            if (args.length > 0 && args[0] != null) {
                params.put("skuId", args[0]);
            }
            if (args.length > 1 && args[1] != null) {
                params.put("type", args[1]);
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
        JDJSONObject result = JDJSON.parseObject(jsonString);
        // Only a body that parses to an object is posted; otherwise listeners hear nothing.
        if (result != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_cart_limit_key", result, eventTag));
        }
        return result;
    }
}

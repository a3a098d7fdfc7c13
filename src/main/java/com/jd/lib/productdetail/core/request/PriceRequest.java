/*
 * Fetches a contract-plan price for one sku. The sku comes from the chained setter rather than the
 * request arguments, and a parsed reply is posted on the event bus under the caller's event tag.
 */
package com.jd.lib.productdetail.core.request;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.engine.entity.style.PDWarePriceEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.protocol.BaseProtocol;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合约机价格：选了合约套餐（ft 12）后按sku取合约价。结果PDWarePriceEntity以detail_style_wareprice_key发出
 */
public final class PriceRequest extends BaseProtocol {

    /**
     * Stays null until setSkuId is called. org.json's put removes the key for a null value, so
     * skuId is then left out of the request.
     */
    private String skuId;

    public PriceRequest(String eventTag) {
        super(eventTag);
    }

    /**
     * Returns this so the setter can be chained before the request is started.
     */
    public PriceRequest setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    @Override
    protected String getFunctionId() {
        return "treatyPrice";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // Positional arguments are ignored; only the field set through setSkuId is sent.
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
        PDWarePriceEntity entity = JDJSON.parseObject(jsonString, PDWarePriceEntity.class);
        if (entity != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_style_wareprice_key", entity, eventTag));
        }
        return entity;
    }
}

/*
 * Builds the login-bound request for the electronic-card cart count, using the functionId the
 * caller chose, and posts the answer as a PDECardCartNumEntity on the event bus. Arguments come
 * through setParams: the first is sent as skuId and the second as num, each only when present and
 * non-null.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.engine.entity.ecard.PDECardCartNumEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子卡购物车数量：getCartNum查询，addCart加购后返回新数量。
 * 结果PDECardCartNumEntity（functionID标明来源）以get_ecard_count_key发出。
 */
public final class AddCartRequest extends BaseProtocol {

    private final String functionId;

    /**
     * functionId is used unchanged as the request's function and is also stamped onto every parsed
     * result.
     */
    public AddCartRequest(String eventTag, String functionId) {
        super(eventTag);
        this.functionId = functionId;
    }

    @Override
    protected String getFunctionId() {
        return functionId;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // The length checks let a caller pass fewer arguments, so setParams(sku) alone yields
            // a body with only skuId.
            if (args.length > 0 && args[0] != null) {
                params.put("skuId", args[0]);
            }
            if (args.length > 1 && args[1] != null) {
                params.put("num", args[1]);
            }
        } catch (JSONException e) {
            onBuildError(e);
        }
        return params;
    }

    private void onBuildError(JSONException e) {
        if (com.weltetia.corelib.utils.Log.D) {
            com.weltetia.corelib.utils.Log.d(TAG, "JSONException -->> ", e);
        }
    }

    @Override
    protected Object parseResponse(String jsonString) {
        PDECardCartNumEntity entity = JDJSON.parseObject(jsonString, PDECardCartNumEntity.class);
        // A body that does not parse to an entity posts no event.
        if (entity != null) {
            // The caller tells the two answers apart by functionID.
            entity.functionID = functionId;
            EventBusHelper.getEventBus().post(new PDEvent("get_ecard_count_key", entity, eventTag));
        }
        return entity;
    }
}

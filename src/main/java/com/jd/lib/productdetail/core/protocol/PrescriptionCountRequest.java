/*
 * Serves both the prescription-list count query and the add-to-list call. The caller passes the
 * function id, so one class covers both. The request is marked as needing login. Every parsed
 * result is posted under the same event key, stamped with the function id that produced it.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.engine.entity.prescription.PDPrescriptionListCount;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方药清单数量：rxCartNum查询，rxAddCart加入清单（参数sku、数量、类型）。
 * 结果PDPrescriptionListCount以get_prescription_count_key发出。
 */
public final class PrescriptionCountRequest extends BaseProtocol {

    /**
     * Sent unchanged as the server function name.
     */
    private final String functionId;
    /**
     * Added as businessId on every request when non-null, whatever the arguments are.
     */
    private final String drugBusinessId;

    public PrescriptionCountRequest(String eventTag, String functionId, String drugBusinessId) {
        super(eventTag);
        this.functionId = functionId;
        this.drugBusinessId = drugBusinessId;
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
            if (drugBusinessId != null) {
                params.put("businessId", drugBusinessId);
            }
            // Positions: args[0] skuId, args[1] num, args[2] type. A count query can pass only the
            // sku, and later fields are then omitted.
            if (args.length > 0 && args[0] != null) {
                params.put("skuId", args[0]);
            }
            if (args.length > 1 && args[1] != null) {
                params.put("num", args[1]);
            }
            if (args.length > 2 && args[2] != null) {
                params.put("type", args[2]);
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
        PDPrescriptionListCount entity = JDJSON.parseObject(jsonString, PDPrescriptionListCount.class);
        if (entity != null) {
            // Both operations post under one key, so the function id is copied onto the entity to
            // let subscribers tell a count query from an add result.
            entity.functionID = functionId;
            EventBusHelper.getEventBus().post(new PDEvent("get_prescription_count_key", entity, eventTag));
        }
        return entity;
    }
}

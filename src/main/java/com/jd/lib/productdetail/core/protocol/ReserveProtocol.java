/*
 * Handles product reservation. The isReserve flag switches between querying reservation state
 * ("isAppoint") and reserving ("appoint"), and it also decides which entity type the reply is
 * parsed into. For queries, the second request argument also picks the event key, so
 * query-with-qualification and plain query results reach different subscribers.
 */
package com.jd.lib.productdetail.core.protocol;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.PDIsAppointEntity;
import com.jd.lib.productdetail.core.entitys.PDOperAppointEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约：参数 sku、"1"（带购买资质校验）、预约展示码、验证码、验证码key。
 * - 第二个参数为"1"：查询预约及资质，结果PDIsAppointEntity以detail_appoint_hassr_key发出；
 * - isReserve：立即预约，结果PDOperAppointEntity以detail_appoint_handle_key发出；
 * - 其他：查询是否已预约，结果PDIsAppointEntity以detail_appoint_nosr_key发出。
 */
public final class ReserveProtocol extends BaseProtocol {

    /** 是否执行预约操作 */
    public boolean isReserve;

    public ReserveProtocol(String eventTag) {
        super(eventTag);
    }

    /**
     * Reads requestArgs kept by the base class. It is true only when the second argument's string
     * form is exactly "1": Integer 1 and "1" qualify, "01" does not, and null becomes "null",
     * which also does not.
     */
    private boolean withSecurityCheck() {
        return requestArgs.length > 1 && TextUtils.equals("1", String.valueOf(requestArgs[1]));
    }

    @Override
    protected String getFunctionId() {
        // getFunctionId and parseResponse both read isReserve, so set it before the request goes
        // out.
        return isReserve ? "appoint" : "isAppoint";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            if (args.length > 0 && args[0] != null) {
                params.put("skuId", args[0]);
            }
            if (args.length > 1 && args[1] != null) {
                // The second argument is sent as hasSr unchanged. The same value later decides,
                // through withSecurityCheck, which event key a query result uses.
                params.put("hasSr", args[1]);
            }
            if (args.length > 2 && args[2] != null) {
                params.put("yuyueShowCode", args[2]);
            }
            // 购买资质校验：验证码及其key
            if (args.length > 3 && args[3] != null) {
                params.put("verifyCode", args[3]);
            }
            if (args.length > 4 && args[4] != null) {
                params.put("verifyKey", args[4]);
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
        // A reservation reply carries the operation result, not reservation state, so it is parsed
        // into a different entity and posted under its own key.
        if (isReserve) {
            PDOperAppointEntity entity = JDJSON.parseObject(jsonString, PDOperAppointEntity.class);
            if (entity != null) {
                EventBusHelper.getEventBus().post(new PDEvent("detail_appoint_handle_key", entity, eventTag));
            }
            return entity;
        }
        PDIsAppointEntity entity = JDJSON.parseObject(jsonString, PDIsAppointEntity.class);
        if (entity != null) {
            // For example, args ("123", "1") post under the hassr key, and ("123", "0") or a
            // single argument post under the nosr key.
            String key = withSecurityCheck() ? "detail_appoint_hassr_key" : "detail_appoint_nosr_key";
            EventBusHelper.getEventBus().post(new PDEvent(key, entity, eventTag));
        }
        return entity;
    }
}

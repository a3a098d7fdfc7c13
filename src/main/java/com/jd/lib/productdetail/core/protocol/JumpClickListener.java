/*
 * Claims an exclusive coupon through the login-bound receiveExclusiveCoupon call. The first two
 * setParams arguments go out as exclusiveId and batchId when non-null. A parsed
 * PdExclusiveCouponEntity is posted on the event bus with the page's eventTag.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.coupon.PdExclusiveCouponEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取消息弹窗里的专属券：参数 exclusiveId、batchId。
 * 结果PdExclusiveCouponEntity（flag、msg）以detail_exclusive_coupon_receive_key发出。
 */
public final class JumpClickListener extends BaseProtocol {

    public JumpClickListener(String eventTag) {
        super(eventTag);
    }

    @Override
    protected String getFunctionId() {
        return "receiveExclusiveCoupon";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            if (args.length > 0 && args[0] != null) {
                // Missing or null arguments are left out of the body rather than sent as null.
                params.put("exclusiveId", args[0]);
            }
            if (args.length > 1 && args[1] != null) {
                params.put("batchId", args[1]);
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
        PdExclusiveCouponEntity entity = JDJSON.parseObject(jsonString, PdExclusiveCouponEntity.class);
        // No event is posted when the answer does not parse, so listeners receive nothing in that
        // case.
        if (entity != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_exclusive_coupon_receive_key", entity, eventTag));
        }
        return entity;
    }
}

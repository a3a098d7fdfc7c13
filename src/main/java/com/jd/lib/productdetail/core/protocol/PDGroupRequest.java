/*
 * Forwards a business-floor action to businessGroupAction with login cookies. The caller's JSON
 * text becomes the whole request body, and the parsed answer is posted unchanged as a
 * JDJSONObject.
 */
package com.jd.lib.productdetail.core.protocol;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务楼层跳转类型3：把跳转参数（JSON文本）作为请求体发给服务端。
 * 结果原样（JDJSONObject）以detail_group_request_key发出。
 */
public final class PDGroupRequest extends BaseProtocol {

    private String requestBody;

    public PDGroupRequest(String eventTag) {
        super(eventTag);
    }

    public PDGroupRequest setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Alias of setRequestBody; setParams arguments are never read by this class.
     */
    public PDGroupRequest setParam(String param) {
        return setRequestBody(param);
    }

    @Override
    protected String getFunctionId() {
        return "businessGroupAction";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        // An empty body, or text that is not a JSON object, falls back to the empty params object,
        // so the request still goes out with {}.
        if (!TextUtils.isEmpty(requestBody)) {
            try {
                return new JSONObject(requestBody);
            } catch (JSONException e) {
                if (Log.D) {
                    Log.d(TAG, "JSONException -->> ", e);
                }
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        JDJSONObject result = JDJSON.parseObject(jsonString);
        // A null parse result posts no event.
        if (result != null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_group_request_key", result, eventTag));
        }
        return result;
    }
}

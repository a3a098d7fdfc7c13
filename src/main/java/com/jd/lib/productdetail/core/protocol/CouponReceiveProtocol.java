package com.jd.lib.productdetail.core.protocol;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponReceiveEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券：参数为调用方组好的JSONObject（eid、receiveType、couponKey、ruleId或batchId、childActivityUrl）。
 * 结果PDCouponReceiveEntity（带上position、isMessageCoupon）以detail_coupon_receive_key发出，
 * 请求失败时以detail_coupon_receive_error_key发出错误文案。
 */
public final class CouponReceiveProtocol extends BaseProtocol {

    private final int position;
    private final boolean isMessageCoupon;
    /** set by setVerifyParams: the captcha form of taking a coupon */
    private boolean captcha;

    public CouponReceiveProtocol(int position, String eventTag, boolean isMessageCoupon) {
        super(eventTag);
        this.position = position;
        this.isMessageCoupon = isMessageCoupon;
    }

    /**
     * 验证码领券(领券页 PDTakeCouponActivity)：operation "1" 取验证码图片，"2" 提交 authCode（带上次图片的 identity）。
     * The answer echoes operation; its code is in e ("9000" ok, "9005" wrong code with a new image, "9001" no pay pin).
     */
    public void setVerifyParams(String couponBatchId, String roleId, String operation, String authCode, String identity) {
        JSONObject body = new JSONObject();
        try {
            body.put("couponBatchId", couponBatchId);
            body.put("roleId", roleId);
            body.put("operation", operation);
            if (authCode != null) {
                body.put("authCode", authCode);
            }
            if (identity != null) {
                body.put("identity", identity);
            }
        } catch (JSONException e) {
            // keys are fixed strings; put never fails here
        }
        captcha = true;
        setParams(body);
    }

    @Override
    protected String getFunctionId() {
        return captcha ? "takeCouponWithCaptcha" : "newBabelAwardCollection";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        // The caller builds the whole body.
        if (args.length > 0 && args[0] instanceof JSONObject) {
            return (JSONObject) args[0];
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        PDCouponReceiveEntity entity = JDJSON.parseObject(jsonString, PDCouponReceiveEntity.class);
        if (entity != null) {
            entity.position = position;
            entity.isMessageCoupon = isMessageCoupon;
            EventBusHelper.getEventBus().post(new PDEvent("detail_coupon_receive_key", entity, eventTag));
        } else {
            postError("2", "");
        }
        return entity;
    }

    @Override
    protected void onError(HttpError error) {
        super.onError(error);
        String message = error == null ? null : error.getMessage();
        postError("1", TextUtils.isEmpty(message) ? "" : message);
    }

    /**
     * The coupon floors and layers read the error as its text; the captcha page (PDTakeCouponActivity)
     * reads {code, message}: "1" for a failed request, "2" for an answer that could not be read.
     */
    private void postError(String code, String message) {
        Object data = captcha ? new Object[]{code, message} : message;
        EventBusHelper.getEventBus().post(new PDEvent("detail_coupon_receive_error_key", data, eventTag));
    }
}

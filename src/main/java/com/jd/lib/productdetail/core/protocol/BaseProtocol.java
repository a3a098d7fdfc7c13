/*
 * Template for detail-page API calls: a subclass supplies the functionId, builds the JSON body
 * from the stored arguments and parses the answer, usually posting an event tagged with eventTag.
 * getHttpSetting assembles an HttpSetting from these hooks, using fast-JSON parsing, EFFECT_NO and
 * user notification off. It attaches a ProtocolListener that routes the response body to
 * parseResponse and failures to onError. Arguments must be stored with setParams or its aliases
 * before getHttpSetting is called, because the body is built at that moment.
 */
package com.jd.lib.productdetail.core.protocol;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

/**
 * 商详接口请求的基类：子类给出functionId、请求参数和结果解析，
 * 结果由子类解析后以事件（eventTag为页面的manageKey）发出。
 * 用法：new XxxProtocol(manageKey).setParams(...)，再把getHttpSetting()交给activity.addHttpGroupWithNPSSetting。
 */
public abstract class BaseProtocol {

    protected static final String TAG = "BaseProtocol";

    /** 发送结果事件时带的页面key */
    protected String eventTag;

    /** setParams传入的参数 */
    protected Object[] requestArgs = new Object[0];

    public BaseProtocol(String eventTag) {
        this.eventTag = eventTag;
    }

    protected abstract String getFunctionId();

    /** 是否需要登录态（带cookie） */
    protected boolean requiresLogin() {
        return false;
    }

    /** 接口所在的host */
    protected String getHost() {
        return Configuration.getWareHost();
    }

    /**
     * 把参数写入请求体
     */
    protected abstract JSONObject buildParams(JSONObject params, Object[] args);

    /**
     * 解析结果并发出事件
     */
    protected abstract Object parseResponse(String jsonString);

    /**
     * 请求失败，默认不处理
     */
    protected void onError(HttpError error) {
        if (Log.D) {
            Log.d(TAG, getFunctionId() + " error -->> " + error);
        }
    }

    public BaseProtocol setParams(Object... args) {
        // A null varargs array becomes an empty one, so buildParams can always read args.length;
        // for example, setParams((Object[]) null) leaves zero arguments.
        requestArgs = args == null ? new Object[0] : args;
        return this;
    }

    /** 定期购参数，同setParams */
    public BaseProtocol addRegularParams(Object... args) {
        return setParams(args);
    }

    /** 业务参数，同setParams */
    public BaseProtocol setBusinessParams(Object... args) {
        return setParams(args);
    }

    /** 同getHttpSetting */
    public HttpSetting buildRequest() {
        return getHttpSetting();
    }

    /** 同getHttpSetting */
    public HttpSetting build() {
        return getHttpSetting();
    }

    public HttpSetting getHttpSetting() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(getFunctionId());
        httpSetting.setHost(getHost());
        httpSetting.setUseFastJsonParser(true);
        // Cookies are sent only for subclasses that return true from requiresLogin.
        httpSetting.setUseCookies(requiresLogin());
        httpSetting.setEffect(HttpSetting.EFFECT_NO);
        httpSetting.setNotifyUser(false);
        // The body is built from requestArgs as they stand right now, so later setParams calls do
        // not change a setting that is already built.
        httpSetting.setJsonParams(buildParams(new JSONObject(), requestArgs));
        // Each setting gets its own listener holding this protocol, so the response goes back to
        // this instance's parseResponse.
        httpSetting.setListener(new ProtocolListener(this));
        return httpSetting;
    }

    /**
     * 网络回调：结果交给子类解析
     */
    static final class ProtocolListener implements HttpGroup.OnCommonListener {
        final BaseProtocol protocol;

        ProtocolListener(BaseProtocol protocol) {
            this.protocol = protocol;
        }

        @Override
        public void onEnd(HttpResponse response) {
            // A null response is still passed on, as a null body, leaving each subclass's parser
            // to decide what that means.
            String body = response == null ? null : response.getString();
            try {
                protocol.parseResponse(body);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d(TAG, protocol.getFunctionId() + " parse error -->> " + e);
                }
            }
        }

        @Override
        public void onError(HttpError error) {
            protocol.onError(error);
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }
    }
}

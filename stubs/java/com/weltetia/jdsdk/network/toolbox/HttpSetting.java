/*
 * Stand-in for the platform's HttpSetting: one request to the API (functionId, host, JSON body,
 * other form params, listener and the flags the callers set).
 */
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpSetting implements HttpGroup.HttpSettingParams {
    public static final int EFFECT_NO = 0;
    public static final int EFFECT_DEFAULT = 1;
    public static final int EFFECT_STATE_NO = 0;
    public static final int EFFECT_STATE_YES = 1;
    public static final int CACHE_MODE_AUTO = 0;
    public static final int CACHE_MODE_ONLY_CACHE = 1;
    public static final int CACHE_MODE_ONLY_NET = 2;

    private String functionId;
    private String host;
    private String url;
    private com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject(true);
    private final Map<String, String> mapParams = new LinkedHashMap<String, String>();
    private HttpGroup.HttpTaskListener listener;
    private boolean post = true;
    private int effect = EFFECT_DEFAULT;
    private int effectState = EFFECT_STATE_NO;
    private boolean notifyUser;
    private boolean useFastJsonParser;
    private int readTimeout = 15000;
    private int connectTimeout = 15000;
    private int attempts = 1;
    private boolean useCookies;
    private boolean onTouchEvent;
    private int cacheMode = CACHE_MODE_ONLY_NET;
    private boolean localFileCache;
    private long localFileCacheTime;
    private int type;
    private String bussinessId;
    private Object tag;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Adds one field to the JSON body; org.json values are carried over as JSON, not as beans.
     */
    @Override
    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, toJsonValue(value));
    }

    public void setJsonParams(org.json.JSONObject params) {
        jsonParams = new com.alibaba.fastjson.JSONObject(true);
        if (params != null) {
            com.alibaba.fastjson.JSONObject parsed = JSON.parseObject(params.toString());
            if (parsed != null) {
                jsonParams.putAll(parsed);
            }
        }
    }

    public void setJsonParams(com.alibaba.fastjson.JSONObject params) {
        jsonParams = new com.alibaba.fastjson.JSONObject(true);
        if (params != null) {
            jsonParams.putAll(params);
        }
    }

    public com.alibaba.fastjson.JSONObject getJsonParams() {
        return jsonParams;
    }

    /** The JSON body sent as the form field "body". */
    public String getJsonParamsString() {
        return jsonParams.toJSONString();
    }

    @Override
    public void putMapParams(String key, String value) {
        mapParams.put(key, value);
    }

    public Map<String, String> getMapParams() {
        return mapParams;
    }

    static Object toJsonValue(Object value) {
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            return JSON.parse(value.toString());
        }
        return value;
    }

    public HttpGroup.HttpTaskListener getListener() {
        return listener;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getEffectState() {
        return effectState;
    }

    public void setEffectState(int effectState) {
        this.effectState = effectState;
    }

    public boolean isNotifyUser() {
        return notifyUser;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public boolean isUseFastJsonParser() {
        return useFastJsonParser;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public boolean isUseCookies() {
        return useCookies;
    }

    public void setUseCookies(boolean useCookies) {
        this.useCookies = useCookies;
    }

    public boolean isOnTouchEvent() {
        return onTouchEvent;
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public boolean isLocalFileCache() {
        return localFileCache;
    }

    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    public long getLocalFileCacheTime() {
        return localFileCacheTime;
    }

    public void setLocalFileCacheTime(long localFileCacheTime) {
        this.localFileCacheTime = localFileCacheTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "HttpSetting{functionId=" + functionId + ", host=" + host + ", body=" + getJsonParamsString() + "}";
    }
}

/*
 * Stand-in for the platform's HttpResponse: the server's answer, read as text or JSON.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.Map;

public class HttpResponse {
    private final int code;
    private final String string;
    private final Map<String, String> headers;
    private JDJSONObject fastJsonObject;
    private JSONObjectProxy jsonObject;
    private HttpSetting httpSetting;

    public HttpResponse(int code, String string, Map<String, String> headers) {
        this.code = code;
        this.string = string;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getString() {
        return string;
    }

    public Map<String, String> getHeaderFields() {
        return headers;
    }

    public String getHeaderField(String name) {
        return headers == null ? null : headers.get(name);
    }

    /** The answer parsed with fastjson; null when it is no JSON object. */
    public JDJSONObject getFastJsonObject() {
        if (fastJsonObject == null && string != null) {
            try {
                fastJsonObject = JDJSON.parseObject(string);
            } catch (Exception e) {
                fastJsonObject = null;
            }
        }
        return fastJsonObject;
    }

    /** The answer parsed with org.json; null when it is no JSON object. */
    public JSONObjectProxy getJSONObject() {
        if (jsonObject == null && string != null) {
            try {
                jsonObject = new JSONObjectProxy(new org.json.JSONObject(string));
            } catch (Exception e) {
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    void setHttpSetting(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }
}

/* Stand-in for the platform class of the same name (outside this app): the jdsdk proxy, its objects of this type. */
package com.weltetia.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSONObject whose getters give null for a missing or null value instead of throwing. */
public class JSONObjectProxy extends com.weltetia.jdsdk.utils.JSONObjectProxy {
    public JSONObjectProxy() {
    }

    public JSONObjectProxy(JSONObject object) {
        super(object);
    }

    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }

    static JSONObjectProxy of(JSONObject o) {
        return o == null || o instanceof JSONObjectProxy ? (JSONObjectProxy) o : new JSONObjectProxy(o);
    }

    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        return of(super.getJSONObject(name));
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        return JSONArrayPoxy.of(super.getJSONArray(name));
    }

    @Override
    public JSONObjectProxy optJSONObject(String name) {
        return of(super.optJSONObject(name));
    }

    @Override
    public JSONArrayPoxy optJSONArray(String name) {
        return JSONArrayPoxy.of(super.optJSONArray(name));
    }

    @Override
    public JSONObjectProxy getJSONObjectOrNull(String name) {
        return of(super.getJSONObjectOrNull(name));
    }

    @Override
    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        return JSONArrayPoxy.of(super.getJSONArrayOrNull(name));
    }
}

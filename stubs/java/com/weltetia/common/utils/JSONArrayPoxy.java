/* Stand-in for the platform class of the same name (outside this app): the jdsdk array, its objects as this package's proxy. */
package com.weltetia.common.utils;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSONArray whose objects come as JSONObjectProxy. */
public class JSONArrayPoxy extends com.weltetia.jdsdk.utils.JSONArrayPoxy {
    public JSONArrayPoxy() {
    }

    public JSONArrayPoxy(JSONArray array) {
        super(array);
    }

    public JSONArrayPoxy(String json) throws JSONException {
        super(json);
    }

    static JSONArrayPoxy of(JSONArray a) {
        return a == null || a instanceof JSONArrayPoxy ? (JSONArrayPoxy) a : new JSONArrayPoxy(a);
    }

    @Override
    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        return JSONObjectProxy.of(super.getJSONObject(index));
    }

    @Override
    public JSONObjectProxy optJSONObject(int index) {
        return JSONObjectProxy.of(super.optJSONObject(index));
    }

    @Override
    public JSONObjectProxy getJSONObjectOrNull(int index) {
        return JSONObjectProxy.of(super.getJSONObjectOrNull(index));
    }
}

/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A JSONArray whose objects come as JSONObjectProxy. */
public class JSONArrayPoxy extends JSONArray {
    public JSONArrayPoxy() {
    }

    public JSONArrayPoxy(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                put(array.opt(i));
            }
        }
    }

    public JSONArrayPoxy(String json) throws JSONException {
        this(new JSONArray(json));
    }

    @Override
    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        return new JSONObjectProxy(super.getJSONObject(index));
    }

    @Override
    public JSONObjectProxy optJSONObject(int index) {
        JSONObject o = super.optJSONObject(index);
        return o == null ? null : o instanceof JSONObjectProxy ? (JSONObjectProxy) o : new JSONObjectProxy(o);
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        return optJSONObject(index);
    }

    public String getStringOrNull(int index) {
        return isNull(index) ? null : optString(index);
    }
}

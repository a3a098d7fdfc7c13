/*
 * Stand-in for the platform's JSONArrayPoxy: an org.json array whose objects come back as proxies.
 */
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy() {
        super();
    }

    public JSONArrayPoxy(JSONArray array) {
        super();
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
        JSONObject object = super.getJSONObject(index);
        return object instanceof JSONObjectProxy ? (JSONObjectProxy) object : new JSONObjectProxy(object);
    }

    @Override
    public JSONArrayPoxy getJSONArray(int index) throws JSONException {
        JSONArray array = super.getJSONArray(index);
        return array instanceof JSONArrayPoxy ? (JSONArrayPoxy) array : new JSONArrayPoxy(array);
    }

    @Override
    public JSONObjectProxy optJSONObject(int index) {
        JSONObject object = super.optJSONObject(index);
        if (object == null) {
            return null;
        }
        return object instanceof JSONObjectProxy ? (JSONObjectProxy) object : new JSONObjectProxy(object);
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        try {
            return isNull(index) ? null : getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(int index) {
        try {
            return isNull(index) ? null : getString(index);
        } catch (JSONException e) {
            return null;
        }
    }
}

/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** A JSONObject whose getters give null for a missing or null value instead of throwing. */
public class JSONObjectProxy extends JSONObject {
    public JSONObjectProxy() {
    }

    public JSONObjectProxy(JSONObject object) {
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    put(key, object.opt(key));
                } catch (JSONException e) {
                    // keys of a JSONObject are valid names
                }
            }
        }
    }

    public JSONObjectProxy(String json) throws JSONException {
        this(new JSONObject(json));
    }

    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        return new JSONObjectProxy(super.getJSONObject(name));
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        return new JSONArrayPoxy(super.getJSONArray(name));
    }

    @Override
    public JSONObjectProxy optJSONObject(String name) {
        JSONObject o = super.optJSONObject(name);
        return o == null ? null : o instanceof JSONObjectProxy ? (JSONObjectProxy) o : new JSONObjectProxy(o);
    }

    @Override
    public JSONArrayPoxy optJSONArray(String name) {
        JSONArray a = super.optJSONArray(name);
        return a == null ? null : a instanceof JSONArrayPoxy ? (JSONArrayPoxy) a : new JSONArrayPoxy(a);
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        return optJSONObject(name);
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        return optJSONArray(name);
    }

    public String getStringOrNull(String name) {
        return isNull(name) ? null : optString(name);
    }

    public Boolean getBooleanOrNull(String name) {
        try {
            return isNull(name) ? null : getBoolean(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Integer getIntOrNull(String name) {
        try {
            return isNull(name) ? null : getInt(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Long getLongOrNull(String name) {
        try {
            return isNull(name) ? null : getLong(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Double getDoubleOrNull(String name) {
        try {
            return isNull(name) ? null : getDouble(name);
        } catch (JSONException e) {
            return null;
        }
    }
}

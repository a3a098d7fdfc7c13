/*
 * Stand-in for the platform's JSONObjectProxy: an org.json object with null-returning readers.
 */
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy() {
        super();
    }

    public JSONObjectProxy(JSONObject object) {
        super();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    super.put(key, object.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public JSONObjectProxy(String json) throws JSONException {
        this(new JSONObject(json));
    }

    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        JSONObject object = super.getJSONObject(name);
        return object instanceof JSONObjectProxy ? (JSONObjectProxy) object : new JSONObjectProxy(object);
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        JSONArray array = super.getJSONArray(name);
        return array instanceof JSONArrayPoxy ? (JSONArrayPoxy) array : new JSONArrayPoxy(array);
    }

    @Override
    public JSONObjectProxy optJSONObject(String name) {
        JSONObject object = super.optJSONObject(name);
        if (object == null) {
            return null;
        }
        return object instanceof JSONObjectProxy ? (JSONObjectProxy) object : new JSONObjectProxy(object);
    }

    @Override
    public JSONArrayPoxy optJSONArray(String name) {
        JSONArray array = super.optJSONArray(name);
        if (array == null) {
            return null;
        }
        return array instanceof JSONArrayPoxy ? (JSONArrayPoxy) array : new JSONArrayPoxy(array);
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        try {
            return isNull(name) ? null : getJSONObject(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        try {
            return isNull(name) ? null : getJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(String name) {
        try {
            return isNull(name) ? null : getString(name);
        } catch (JSONException e) {
            return null;
        }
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

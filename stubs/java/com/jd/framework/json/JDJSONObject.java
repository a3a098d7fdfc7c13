/*
 * Stand-in for the platform's JSON object: a fastjson 1.2.83 JSONObject with the opt* readers;
 * nested objects and arrays come back as JDJSONObject / JDJSONArray sharing the same data.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super();
    }

    public JDJSONObject(boolean ordered) {
        super(ordered);
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    static JDJSONObject wrap(JSONObject object) {
        if (object == null || object instanceof JDJSONObject) {
            return (JDJSONObject) object;
        }
        return new JDJSONObject(object.getInnerMap());
    }

    public static JDJSONObject parseObject(String text) {
        return JDJSON.parseObject(text);
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        Object value = get(key);
        JDJSONObject object = wrap(super.getJSONObject(key));
        if (object != null && object != value) {
            // keep the wrapper in place so later edits through it stay in this object
            put(key, object);
        }
        return object;
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        Object value = get(key);
        JDJSONArray array = JDJSONArray.wrap(super.getJSONArray(key));
        if (array != null && array != value) {
            put(key, array);
        }
        return array;
    }

    public JDJSONObject optJSONObject(String key) {
        try {
            return getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    public JDJSONArray optJSONArray(String key) {
        try {
            return getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Map || value instanceof java.util.List) {
            return JSON.toJSONString(value);
        }
        return value.toString();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        try {
            Integer value = getInteger(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        try {
            Long value = getLong(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    public double optDouble(String key, double defaultValue) {
        try {
            Double value = getDouble(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        try {
            Boolean value = getBoolean(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public Object opt(String key) {
        return get(key);
    }

    public boolean has(String key) {
        return containsKey(key);
    }

    public boolean isNull(String key) {
        return get(key) == null;
    }

    public int length() {
        return size();
    }
}

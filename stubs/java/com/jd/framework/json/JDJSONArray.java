/*
 * Stand-in for the platform's JSON array: a fastjson 1.2.83 JSONArray with the opt* readers;
 * nested objects and arrays come back as JDJSONObject / JDJSONArray sharing the same data.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
        super();
    }

    @SuppressWarnings("unchecked")
    public JDJSONArray(List<?> list) {
        super((List<Object>) list);
    }

    public JDJSONArray(int initialCapacity) {
        super(initialCapacity);
    }

    static JDJSONArray wrap(JSONArray array) {
        if (array == null || array instanceof JDJSONArray) {
            return (JDJSONArray) array;
        }
        // the wrapper keeps the array itself as its list, so both see the same items
        return new JDJSONArray(array);
    }

    public static JDJSONArray parseArray(String text) {
        return JDJSON.parseArray(text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        Object value = get(index);
        JDJSONObject object = JDJSONObject.wrap(super.getJSONObject(index));
        if (object != null && object != value) {
            set(index, object);
        }
        return object;
    }

    @Override
    public JDJSONArray getJSONArray(int index) {
        Object value = get(index);
        JDJSONArray array = wrap(super.getJSONArray(index));
        if (array != null && array != value) {
            set(index, array);
        }
        return array;
    }

    public JDJSONObject optJSONObject(int index) {
        try {
            return index < 0 || index >= size() ? null : getJSONObject(index);
        } catch (Exception e) {
            return null;
        }
    }

    public JDJSONArray optJSONArray(int index) {
        try {
            return index < 0 || index >= size() ? null : getJSONArray(index);
        } catch (Exception e) {
            return null;
        }
    }

    public String optString(int index) {
        return optString(index, "");
    }

    public String optString(int index, String defaultValue) {
        Object value = index < 0 || index >= size() ? null : get(index);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Map || value instanceof List) {
            return JSON.toJSONString(value);
        }
        return value.toString();
    }

    public int optInt(int index) {
        try {
            Integer value = index < 0 || index >= size() ? null : getInteger(index);
            return value == null ? 0 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    public long optLong(int index) {
        try {
            Long value = index < 0 || index >= size() ? null : getLong(index);
            return value == null ? 0L : value;
        } catch (Exception e) {
            return 0L;
        }
    }

    public Object opt(int index) {
        return index < 0 || index >= size() ? null : get(index);
    }

    public int length() {
        return size();
    }
}

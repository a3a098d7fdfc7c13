/*
 * Stand-in for the platform's JSON facade: hands on to fastjson 1.2.83.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

public class JDJSON {

    /** Parses text; nested objects and arrays come as JDJSONObject / JDJSONArray too. */
    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : (JDJSONObject) deepWrap(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static <T> T parseObject(String text, TypeToken<T> typeToken) {
        return JSON.parseObject(text, typeToken.getType());
    }

    public static JDJSONArray parseArray(String text) {
        JSONArray array = JSON.parseArray(text);
        return array == null ? null : (JDJSONArray) deepWrap(array);
    }

    /** value with every fastjson object and array in it turned into the JD wrappers (in place). */
    static Object deepWrap(Object value) {
        if (value instanceof JSONObject) {
            JDJSONObject object = JDJSONObject.wrap((JSONObject) value);
            for (java.util.Map.Entry<String, Object> entry : object.getInnerMap().entrySet()) {
                Object child = entry.getValue();
                if (child instanceof JSONObject || child instanceof JSONArray) {
                    entry.setValue(deepWrap(child));
                }
            }
            return object;
        }
        if (value instanceof JSONArray) {
            JDJSONArray array = JDJSONArray.wrap((JSONArray) value);
            for (int i = 0; i < array.size(); i++) {
                Object child = array.get(i);
                if (child instanceof JSONObject || child instanceof JSONArray) {
                    array.set(i, deepWrap(child));
                }
            }
            return array;
        }
        return value;
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static Object toJSON(Object object) {
        return deepWrap(JSON.toJSON(object));
    }
}

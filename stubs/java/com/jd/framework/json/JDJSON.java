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

    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : JDJSONObject.wrap(object);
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
        return array == null ? null : JDJSONArray.wrap(array);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static Object toJSON(Object object) {
        Object json = JSON.toJSON(object);
        if (json instanceof JSONObject) {
            return JDJSONObject.wrap((JSONObject) json);
        }
        if (json instanceof JSONArray) {
            return JDJSONArray.wrap((JSONArray) json);
        }
        return json;
    }
}

/*
 * Serializes objects to JSON text and parses JSON text back into objects or maps with fastjson.
 * When the input is null or blank, as judged by StringUtils.isStrEmpty, it returns null without
 * calling the library.
 */
package com.renberix.cpcn.paylibrary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
    public static String beanToJson(Object jsonObj, String dateFormat) {
        if (jsonObj != null) {
            // A null, empty or whitespace-only format falls back to fastjson's default date
            // output.
            if (StringUtils.isStrEmpty(dateFormat)) {
                return JSONObject.toJSONString(jsonObj);
            } else {
                return JSON.toJSONStringWithDateFormat(jsonObj, dateFormat);
            }
        }
        return null;
    }

    public static String beanToJson(Object jsonObj) {
        if (jsonObj != null) {
            return JSON.toJSONString(jsonObj);
        }
        return null;
    }

    public static String stringToJsonByFastjson(String key, String value) {
        if (StringUtils.isStrEmpty(key) || StringUtils.isStrEmpty(value)) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>(16);
        map.put(key, value);
        // Passing a null format uses the default serializer, so ("id", "7") yields {"id":"7"}.
        return beanToJson(map, null);
    }

    public static Object jsonToBean(String jsonStr, Object obj) {
        if (StringUtils.isStrEmpty(jsonStr) || obj == null) {
            return null;
        }
        // Only the runtime class of obj is used as the target type; parsing builds a new instance
        // and obj itself is not filled.
        return JSON.parseObject(jsonStr, obj.getClass());
    }

    public static Map<String, Object> jsonToMap(String jsonStr) {
        if (StringUtils.isStrEmpty(jsonStr)) {
            return null;
        }
        return JSON.parseObject(jsonStr, Map.class);
    }
}

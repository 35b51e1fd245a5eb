package cn.pelrelor.crm.common.http.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/**
 * JSON helpers on fastjson: numbers keep their integral type, booleans stay Boolean, strings stay
 * String, nested objects become Maps and arrays Lists.
 */
public class JsonUtil {

    /**
     * An object met twice is written out both times (no fastjson "$ref"), so any JSON reader can
     * parse the result.
     */
    public static String objToJson(Object obj) {
        return JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * For classes fastjson cannot instantiate, such as non-static inner classes: Gson fills the
     * fields without calling a constructor.
     */
    public static <T> T parseJsonToBeanStrong(String json, Class<T> clazz) {
        // A new Gson on every call, so callers share no state.
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Returns null for blank text.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // Text whose top level is a JSON array, not an object, fails here with an exception.
        return JSON.parseObject(json);
    }

    /**
     * Returns an empty map for blank text, so callers never get null.
     */
    public static TreeMap<String, Object> parseJsonToTreeMap(String json) {
        // A TreeMap keeps the keys sorted, which is the order SignUtils.getMD5Str signs in.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        if (json == null || json.trim().isEmpty()) {
            return treeMap;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        // parseObject can still return null, for example for the text "null".
        if (jsonObject != null) {
            treeMap.putAll(jsonObject);
        }
        return treeMap;
    }
}

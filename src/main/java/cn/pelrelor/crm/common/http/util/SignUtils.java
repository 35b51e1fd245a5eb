package cn.pelrelor.crm.common.http.util;

import cn.pelrelor.crm.common.util.MD5Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the non-null entries of the sorted map as key=value joined with "&", then
 * "&key=" + SIGN_KEY, MD5 in lower-case hex. Scalars are written with String.valueOf; complex and
 * collection values as JSON with map keys sorted.
 */
public class SignUtils {

    private static final String SIGN_KEY = "pelrelor-crm-sign-2024";

    public static String getMD5Str(TreeMap<String, Object> params) {
        // Example: {a=1, b=null, c=[2,3]} gives "a=1&c=[2,3]&key=" + SIGN_KEY before hashing.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Null values are left out, key included, so a null field and an absent one sign the
            // same.
            if (value == null) {
                continue;
            }
            builder.append(entry.getKey()).append('=');
            if (isComplexObject(value) || isCollectionType(value)) {
                // MapSortField sorts nested map keys, so the JSON, and thus the hash, does not
                // depend on map order.
                builder.append(JSON.toJSONString(value, SerializerFeature.MapSortField));
            } else {
                builder.append(value);
            }
            // Every pair ends in '&', so the key part joins on with no special case.
            builder.append('&');
        }
        builder.append("key=").append(SIGN_KEY);
        return MD5Utils.getMd5(builder.toString());
    }

    /**
     * True for objects and maps: anything that is not null, a string, a number, a boolean, a
     * character, an enum or a collection.
     */
    public static boolean isComplexObject(Object obj) {
        if (obj == null || obj instanceof CharSequence || obj instanceof Number
                || obj instanceof Boolean || obj instanceof Character || obj instanceof Enum) {
            return false;
        }
        // Collections and arrays are left to isCollectionType, so the two tests never both hold.
        return !isCollectionType(obj);
    }

    /**
     * True for collections (List, Set…) and arrays.
     */
    public static boolean isCollectionType(Object obj) {
        // Arrays of any element type count, primitive arrays included.
        return obj instanceof Collection || (obj != null && obj.getClass().isArray());
    }
}

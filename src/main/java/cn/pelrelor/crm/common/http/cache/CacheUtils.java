/*
 * File-backed cache keyed by the MD5 hash of a caller key, storing each entry as Base64 text
 * through FileUtils. Objects go through Gson to JSON, while strings and byte arrays are encoded
 * directly; readers use the same hashing and decode, so an entry from any writer can be read back
 * as a String or as bytes. Exceptions are swallowed: writes then return false and reads return
 * null or an empty string.
 */
package cn.pelrelor.crm.common.http.cache;

import android.text.TextUtils;
import android.util.Base64;

import cn.pelrelor.crm.common.util.FileUtils;
import cn.pelrelor.crm.common.util.MD5Utils;

import com.google.gson.Gson;

/**
 * Base64  防止特殊文字在文件内显示不出来。
 */
public class CacheUtils {

    /**
     * 与后台参数定义一致，支持缓存的默认定义都为supportCache
     */
    public static final String SUPPORT_CACHE = "supportCache";

    /**
     * 判断缓存是否存在
     *
     * @param cacheName 缓存文件名称
     */

    public static boolean isCacheExist(String cacheName) {

        // Hashes the name the same way as the writers, so it checks for the exact entry a
        // writeCache call with this key would create.
        return FileUtils.isCacheFileExist(MD5Utils.getMd5(cacheName));
    }


    /**
     * 写入实体类到缓存
     *
     * @param key       :标识
     * @param cacheBean :实体类
     */

    public static <T> boolean writeCache(String key, T cacheBean) {
        try {

            String md5key = MD5Utils.getMd5(key);
            Gson gson = new Gson();
            String result = gson.toJson(cacheBean);
            // Example: an object serializing to {"a":1} is stored as the Base64 text eyJhIjoxfQ==.
            return FileUtils.writeCacheFileFromString(md5key, Base64.encodeToString(result.getBytes(), Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }


    /**
     * 读取实体类数据
     *
     * @param key   :标识
     * @param clazz ：实体类的类型
     */

    public static <T> T readCache(String key, Class<T> clazz) {
        T t = null;

        try {
            String md5key = MD5Utils.getMd5(key);

            String data = FileUtils.readCacheFileByFileName(md5key);
            // A missing or empty entry yields null, and a Gson or decode failure also leaves t
            // null through the catch.
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            byte[] decoded = Base64.decode(data, Base64.DEFAULT);
            String jsonData = new String(decoded);

            Gson gson = new Gson();
            t = gson.fromJson(jsonData, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * 写入实体类到缓存
     *
     * @param key  :标识
     * @param data :数据
     */

    public static boolean writeCache(String key, String data) {
        try {

            String md5key = MD5Utils.getMd5(key);
            // Same storage as the object writer without the Gson step, so readCache(key) returns
            // the string unchanged.
            return FileUtils.writeCacheFileFromString(md5key, Base64.encodeToString(data.getBytes(), Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }


    /**
     * 写缓存：二进制文件
     *
     * @param key  标识
     * @param data 数据
     */

    public static boolean writeCache(String key, byte[] data) {
        try {

            String md5key = MD5Utils.getMd5(key);
            // Raw bytes are Base64-encoded so binary content can be stored as text.
            return FileUtils.writeCacheFileFromString(md5key, Base64.encodeToString(data, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 读缓存：文字
     *
     * @param key 标识
     */

    public static String readCache(String key) {

        try {
            String md5key = MD5Utils.getMd5(key);

            String data = FileUtils.readCacheFileByFileName(md5key);
            if (TextUtils.isEmpty(data)) {
                // Returns an empty string rather than null, so callers cannot tell a missing entry
                // from a cached empty string.
                return "";
            }

            byte[] decoded = Base64.decode(data, Base64.DEFAULT);
            return new String(decoded);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";

    }

    /**
     * 读缓存：二进制文件
     *
     * @param key 标识
     */

    public static byte[] readCacheToBytes(String key) {
        try {


            String md5key = MD5Utils.getMd5(key);

            String data = FileUtils.readCacheFileByFileName(md5key);
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            // Returns the original bytes for entries from any writeCache overload; a cached JSON
            // string comes back as its encoded bytes.
            return Base64.decode(data, Base64.DEFAULT);


        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}

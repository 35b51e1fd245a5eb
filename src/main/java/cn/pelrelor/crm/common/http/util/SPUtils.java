package cn.pelrelor.crm.common.http.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.pelrelor.crm.common.base.BaseApplication;

/**
 * The app's one SharedPreferences file. The preferences are looked up from the application on
 * every call, so nothing here outlives the application object.
 */
public class SPUtils {

    private static final String SP_NAME = "crm_sp";

    /**
     * Created eagerly and holds no state; every call reads the current preferences.
     */
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        // MODE_PRIVATE: only this app can read the file.
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", never null.
        return getSp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        getSp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getSp().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the object as JSON and writes it to disk before returning.
     */
    public void commitJsonString(String key, Object object) {
        // commit blocks the calling thread until the file is written.
        getSp().edit().putString(key, JsonUtil.objToJson(object)).commit();
    }

    /**
     * Stores the object as JSON; the disk write happens in the background.
     */
    public void putJsonString(String key, Object object) {
        getSp().edit().putString(key, JsonUtil.objToJson(object)).apply();
    }
}

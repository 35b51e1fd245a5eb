package cn.pelrelor.crm.common.base;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The application as a Context for the whole app; CrmApplication extends it, so both singletons are one object.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Opens the native page an H5 page asks for: {"path":"/route/path","params":{"key":"value"}}.
     */
    public void jumpNativePage(String json) {
        JSONObject page = JSONObject.parseObject(json);
        Postcard postcard = ARouter.getInstance().build(page.getString("path"));
        JSONObject params = page.getJSONObject("params");
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                postcard.withString(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        postcard.navigation();
    }
}

package cn.pelrelor.crm;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.pelrelor.crm.bean.res.RoleBean;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.common.base.ActivityStackManager;
import cn.pelrelor.crm.common.base.AppLifeCycleCallback;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.http.util.SPUtils;
import cn.pelrelor.crm.common.util.DateUtil;
import cn.pelrelor.crm.common.util.FileUtils;

/**
 * The app: starts ARouter and the activity tracking, and holds the logged-in user, the current role's menus and
 * the menu the user came from.
 */
public class CrmApplication extends BaseApplication {

    private UserBean userBean;
    private String userJson;
    private RoleBean currentRoleBean;
    /**
     * Kept non-null: setMenuId and logOut both store "" in place of null.
     */
    private String menuId = "";

    public static CrmApplication getCrmApplication() {
        return (CrmApplication) getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new AppLifeCycleCallback());
        // The previous handler is captured before replacing it, so a crash is logged and then
        // still handled as before.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            writeCrashLog(e);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, e);
            }
        });
    }

    /**
     * Appends a crash to crm_crash_log.txt, the file the settings screen shares.
     */
    private void writeCrashLog(Throwable e) {
        // publicRootDir is joined by plain concatenation, so it must end with a separator.
        File log = new File(FileUtils.publicRootDir + "crm_crash_log.txt");
        log.getParentFile().mkdirs();
        // Append mode: crashes accumulate, each one preceded by its time. A write failure is
        // ignored so the crash still reaches the previous handler.
        try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
            out.println(DateUtil.formatTime(DateUtil.yyyy_MM_dd_HHmmss, System.currentTimeMillis()));
            e.printStackTrace(out);
        } catch (IOException ignored) {
        }
    }

    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean("is_login");
    }

    /**
     * The user saved under "crm_user"; the same object is handed out until another one is saved there.
     */
    public UserBean getUserBean() {
        String json = SPUtils.getInstance().getString("crm_user");
        // TextUtils.equals treats two nulls as equal. JSON is re-parsed only when the stored
        // string changes; after logOut stores "", the next call returns null.
        if (!TextUtils.equals(json, userJson)) {
            userJson = json;
            userBean = TextUtils.isEmpty(json) ? null : JsonUtil.parseJsonToBean(json, UserBean.class);
        }
        return userBean;
    }

    public RoleBean getCurrentRoleBean() {
        return currentRoleBean;
    }

    public void setCurrentRoleBean(RoleBean currentRoleBean) {
        this.currentRoleBean = currentRoleBean;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId == null ? "" : menuId;
    }

    /**
     * Forgets the user and goes back to the login screen.
     */
    public void logOut() {
        // Stored state is cleared before the activities close and login opens, so the login screen
        // sees isLogin false.
        SPUtils.getInstance().putBoolean("is_login", false);
        SPUtils.getInstance().putString("crm_user", "");
        currentRoleBean = null;
        menuId = "";
        ActivityStackManager.getInstance().finishAllActivity();
        ARouter.getInstance().build("/user/login").navigation();
    }
}

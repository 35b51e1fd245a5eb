/*
 * Reads device and app facts: locale, OS release, model, brand, app version, a device IMEI or
 * MEID, and package info. It also hides the soft keyboard and makes UUIDs. Several static calls
 * get their Context from BaseApplication.getInstance(), so the application must be set up before
 * they run. getIMEI first tries the telephony service through reflection, then falls back to the
 * name of the first file in the folder from FileUtils.getDeviceInfo(). get36UUID keeps one UUID in
 * SPUtils under "crm_uuid", so repeated calls return the same value.
 */
package cn.pelrelor.crm.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.http.util.SPUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {
    private static String TAG = "SystemUtil";

    /**
     * 系统语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 语言列表
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }


    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }


    // 获取应用版本名
    public static String getAppVersion() {
        // The value starts as a single space and is returned as such if the package lookup throws,
        // so callers get " " rather than null.
        String versionName = " ";
        PackageManager manager = BaseApplication.getInstance().getPackageManager();
        try {
            versionName = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 首先判断键盘是否开启，再隐藏键盘
     */
    public static void hiddenKeyboard(EditText edittext) {
        InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // Hiding is tied to the EditText's window token. With HIDE_NOT_ALWAYS, a keyboard that
            // was shown with SHOW_FORCED stays open.
            inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getMEID(Context context) {
        String meid = null;
        // Android 8.0及以上通过TelephonyManager获取，低版本读取系统属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            try {
                // Without READ_PHONE_STATE, the method shows a warning toast and returns null; it
                // does not request the permission.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Toasty.warning(context,"请先开启获取状态权限").show();
                    return meid;
                }
                // Any exception from getMeid is swallowed, and meid stays null.
                meid = tm.getMeid();
            } catch (Exception e) {
            }
        } else {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // The second argument is the default value, so a missing property gives an empty
                // string. A failure in the reflection itself leaves meid null.
                meid = (String) (get.invoke(null, "ril.cdma.meid", ""));
            } catch (Exception e) {
            }
        }
        return meid;
    }


    /**
     * IMEI码：
     * 获取系统的IMEI码，获取不到再在指定目录下，找以前生成的IMEI码
     */
    public static String getIMEI() {
        // A null, empty or whitespace-only result from the system sends the lookup to the file
        // fallback.
        String imei = getIMEISystem(BaseApplication.getInstance());
        if (!StringUtils.isNullOrEmpty(imei)) {
            return imei;
        } else {
            return getImeiByFile();
        }
    }

    /**
     * 通过反射读取双卡的IMEI，两张卡都有时取字典序较小的一个
     * 需要 READ_PHONE_STATE 权限
     */
    private static String getIMEISystem(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //双卡取值
        try {
            Class<?> clazz = tm.getClass();
            // A failure to find or call getImei(int) for either slot goes to the catch block
            // below, which returns the empty string.
            Method method = clazz.getMethod("getImei", int.class);

            String imei1 = (String) method.invoke(tm, 0);
            String imei2 = (String) method.invoke(tm, 1);
            if (TextUtils.isEmpty(imei2)) {
                imei = imei1;
            } else if (!TextUtils.isEmpty(imei1)) {
                // When both slots have a value, the one that sorts first by chars wins, not the
                // smaller number: "9" against "10" picks "10".
                if (imei1.compareTo(imei2) <= 0) {
                    imei = imei1;
                } else {
                    imei = imei2;
                }
            } else {
                imei = imei2;
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
            // The permission check runs only after a failure, so the toast can explain it; the
            // empty imei is still returned.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toasty.warning(context, "请先开启获取状态权限").show();
            }
            return imei;
        }
    }

    /**
     * 在指定文件夹看是否有之前生成好的IMEI
     */
    private static String getImeiByFile() {
        File deviceInfoFile = FileUtils.getDeviceInfo();
        String uuidWithImei = "";
        // The stored value is a file name, and the first entry from listFiles is used. listFiles
        // returns names in no set order, so with several files the choice is not fixed.
        if (deviceInfoFile.exists()) {
            File[] files = deviceInfoFile.listFiles();
            if (files.length > 0) {
                uuidWithImei = files[0].getName();
            }
        }
        return uuidWithImei;
    }

    /**
     * 获取包信息
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Only NameNotFoundException is caught, so a package that is not installed gives null.
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;

    }

    public static String get32UUID() {
        // Removing the four hyphens of the standard form leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String get36UUID() {
        // A UUID is made only when the stored value is null, empty or blank. It is written back at
        // once, so later calls return that same UUID.
        String uuid = SPUtils.getInstance().getString("crm_uuid");
        if (StringUtils.isNullOrEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.getInstance().putString("crm_uuid", uuid);
        }
        return uuid;
    }

}

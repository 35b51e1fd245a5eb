package cn.pelrelor.crm.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.pelrelor.crm.common.base.BaseApplication;

/**
 * 应用信息与外部跳转
 */
public class AppUtils {

    /**
     * 当前应用的版本名，取不到时为空串
     */
    public static String getAppVersionName() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // versionName can be unset; returning "" spares callers a null check.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail; this branch only handles the
            // checked exception.
            return "";
        }
    }

    /**
     * Hands a url the web view should not load itself (a custom scheme such as weixin:// or
     * tel:, or an app-store link) to whichever app handles it. Returns true when an app took it,
     * false when none can, so the web view goes on with it.
     */
    public static boolean openScheme(Activity activity, String url) {
        try {
            // Uri.parse does not validate, so an unusable url only fails at startActivity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Started from an Activity, so FLAG_ACTIVITY_NEW_TASK is not needed.
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e("AppUtils", "openScheme no app for: " + url);
            return false;
        } catch (Exception e) {
            LogUtils.e("AppUtils", "openScheme " + url + ": " + e);
            return false;
        }
    }
}

package cn.pelrelor.crm.common.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pelrelor.crm.common.base.BaseApplication;

/**
 * Network state of the device, read through the application's ConnectivityManager.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager counts as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 当前网络是否已连接
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // True only when a link can carry data right now.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否可用
     */
    public static boolean isAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // Can be true while the link is still being set up, so it is looser than isConnected.
        return info != null && info.isAvailable();
    }
}

/*
 * Offers three ways to start a phone call from an Activity. One opens the dialer with the number
 * filled in, one places the call directly once the CALL_PHONE permission is granted, and one
 * invokes the telephony service's call method through reflection. Each builds its "tel:" URI or
 * call arguments from the given number.
 */
package cn.pelrelor.crm.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.util.permission.RxPermissions;
import cn.pelrelor.crm.widget.toast.Toasty;

import java.lang.reflect.Method;

public class PhoneUtils {

    //广泛使用的、符合隐士意图的打开拨打电话页的方式
    public static void toDialingPage(Activity activity, String mobile) {
        // ACTION_DIAL only shows the number in the dialer, so no permission is needed and the user
        // confirms the call.
        Uri uri = Uri.parse("tel:" + mobile);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(it);
    }

    //申请权限后，能够直接拨打电话的方式
    @SuppressWarnings("MissingPermission")
    public static void directDialing(final Activity activity, final String phoneNum) {
        // The permission request runs on the UI thread; activity must be a BaseActivity, since it
        // is cast for RxPermissions.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RxPermissions((BaseActivity) activity).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        Uri uri = Uri.parse("tel:" + phoneNum);
                        activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
                    } else {
                        // A denial only shows a warning toast on the application context; no call
                        // is placed.
                        Toasty.warning(BaseApplication.getInstance(), "您拒绝了拨打电话所需要的权限").show();
                    }
                });
            }
        });
    }

    //反射式调用拨打电话页的方式
    public static void reflectDialingPage(final Activity activity, final String phoneNum) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getITelephony is a non-public method, so getDeclaredMethod and setAccessible are
            // needed; any failure along the chain is printed and swallowed, which leaves the
            // caller no signal.
            Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            getITelephony.setAccessible(true);
            Object iTelephony = getITelephony.invoke(telephonyManager, (Object[]) null);
            Method call = iTelephony.getClass().getMethod("call", new Class[]{String.class, String.class});
            call.setAccessible(true);
            call.invoke(iTelephony, activity.getPackageName() + "", phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

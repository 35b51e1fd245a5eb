package cn.pelrelor.crm.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.pelrelor.crm.widget.toast.Toasty;

/**
 * 打开第三方应用
 */
public class ThirdUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 打开微信，未安装时提示。The H5 bridge calls this off the main thread, so the toast is posted
     * to the main looper.
     */
    public static void startWeiChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            // Posted to the main looper because a toast needs a Looper thread; context is held
            // until it runs.
            new Handler(Looper.getMainLooper()).post(() -> Toasty.warning(context, "请先安装微信").show());
            return;
        }
        // NEW_TASK lets a non-Activity context start the app, which then opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

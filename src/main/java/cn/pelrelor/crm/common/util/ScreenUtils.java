package cn.pelrelor.crm.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.pelrelor.crm.common.base.BaseApplication;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    private static DisplayMetrics getDisplayMetrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeightPixels() {
        // Follows the current orientation: width and height swap when the screen rotates.
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

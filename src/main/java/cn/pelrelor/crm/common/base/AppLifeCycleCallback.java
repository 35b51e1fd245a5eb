package cn.pelrelor.crm.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.pelrelor.crm.common.util.LogUtils;

/**
 * Registers every activity with the stack manager and tracks whether any activity is started, to
 * know if the app is in the foreground.
 */
public class AppLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private final String TAG = "AppLifeCycleCallback";

    /**
     * 当前应用是否存在前台
     * true:前台 false：后台
     */
    private boolean isForeground = true;
    /**
     * 当前存活的activity数量
     */
    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        /**
         * 这里将activity添加到Stack<Activity>中
         * 栈顶的Activity 为当前活动的Activity
         */
        ActivityStackManager.getInstance().addActivity(activity);
        LogUtils.e(TAG, savedInstanceState + "===onActivityCreated===" + activity.getComponentName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start is matched by one stop, so the count is the number of started activities.
        activityCount++;
        if (!isForeground) {
            //这里本为非前台转成了前台
            isForeground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pushed again on every resume, so a resumed activity becomes the top of the stack; it is
        // also stacked once more each time, and destroy removes every copy.
        ActivityStackManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // The app is marked background only once the started count drops to zero.
        if (!isForegroundAppValue()) {
            isForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager.getInstance().removeActivity(activity);
    }

    private boolean isForegroundAppValue() {
        return activityCount > 0;
    }
}

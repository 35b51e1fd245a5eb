/*
 * Keeps one process-wide stack of activities, newest on top, so any code can get the current
 * activity, test whether one is on top, or finish one or all of them. The single instance lives in
 * a holder class that the JVM initialises on the first getInstance call. The stack field is null
 * until the first addActivity. finishAllActivity sets it back to null, so getActivityStack can
 * return null.
 */
package cn.pelrelor.crm.common.base;

import android.app.Activity;

import java.util.Collections;
import java.util.Stack;

public class ActivityStackManager {
    private ActivityStackManager(){};

    /**
     * Holder idiom: class loading creates sInstance once, on first access, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final ActivityStackManager sInstance = new ActivityStackManager();
    }

    public static ActivityStackManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * activity堆栈
     */
    private Stack<Activity> activities;

    /**
     * 添加activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        // No duplicate check: the same activity pushed twice appears twice, and remove drops every
        // copy.
        activities.push(activity);
    }


    /**
     * 移除activity
     */
    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            // Removing through a singleton collection drops every equal entry, not only the first.
            activities.removeAll(Collections.singleton(activity));
        }
    }

    /**
     * 结束指定的activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 获取当前的activity
     */
    public Activity getCurrentActivity() {
        if (activities != null && activities.size() > 0)
            return activities.peek();
        else
            return null;
    }

    /**
     * 判断是否为栈顶activity
     */
    public boolean isTopActivity(Activity activity) {
        // An empty or uncreated stack makes any activity count as top. Otherwise the argument must
        // be non-null and equal to the peeked entry.
        if (activities != null && activities.size() > 0)
            return activity.equals(activities.peek());
        else
            return true;
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivity() {
        if (null != activities && activities.size() > 0) {
            // Pops from the top down, so the newest activity finishes first and null entries are
            // skipped.
            while (!activities.empty()) {
                Activity activity = activities.pop();
                if (null != activity) {
                    activity.finish();
                }
            }
            // Leaving the field null makes the next addActivity build a fresh stack.
            activities.clear();
            activities = null;
        }
    }

    /**
     * Returns the live stack itself, not a copy.
     */
    public Stack<Activity> getActivityStack(){
        return activities;
    }
}

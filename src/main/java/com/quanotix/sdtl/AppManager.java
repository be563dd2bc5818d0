/*
 * Tracks open activities in a stack, newest on top, so callers can get the current activity and
 * finish one or all of them. The single instance is created on the first call to me().
 */
package com.quanotix.sdtl;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 管理：记录打开的 Activity，最新打开的在栈顶
 */
public class AppManager {

    private static AppManager instance;

    private Stack<Activity> activityStack = new Stack<>();

    public static AppManager me() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Pushes on top; an activity added twice appears twice, and remove takes out only its
        // first occurrence.
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public Activity currentActivity() {
        // Returns null when no activity is tracked.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束所有 Activity 退出应用
     */
    public void appExit() {
        // Iterates over a copy so that removals made while activities finish do not disturb the
        // loop; the stack is cleared afterwards in any case.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}

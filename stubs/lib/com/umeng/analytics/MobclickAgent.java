// Stand-in for com.umeng.analytics.MobclickAgent (the Umeng analytics SDK), which no Maven
// registry serves. Analytics is not rebuilt: every call records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

// Stand-in for com.umeng.socialize.utils.Log (the Umeng share SDK), which no Maven registry
// serves: a debug line in Android's log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

/*
 * Shows toasts through one shared Toast that is created on first use and then given new text and
 * duration. A new message therefore replaces the one showing instead of queuing behind it. Each
 * show is posted to the activity's UI thread, and a null activity does nothing.
 */
package com.zaltevan.kit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.MessageFormat;

/**
 * Toast 工具类
 */
public class ToastUtils {

    @SuppressWarnings("StaticFieldLeak")
    private static Toast toast;

    /**
     * Hides the current toast; the object is kept and reused by the next show.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void showToast(final Activity activity, final int resId, final int duration) {
        if (activity != null) {
            // The application context outlives the activity, so the stored toast does not hold
            // onto the activity.
            final Context context = activity.getApplication();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs on the UI thread, so creating and updating the shared toast happen
                    // one call at a time.
                    if (toast == null) {
                        toast = Toast.makeText(context, resId, duration);
                    } else {
                        toast.setText(resId);
                        toast.setDuration(duration);
                    }
                    toast.show();
                }
            });
        }
    }

    private static void showToast(final Activity activity, final String text, final int duration) {
        // Null or empty text shows nothing, but whitespace-only text still shows.
        if (activity != null && !TextUtils.isEmpty(text)) {
            final Context context = activity.getApplication();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(context, text, duration);
                    } else {
                        toast.setText(text);
                        toast.setDuration(duration);
                    }
                    toast.show();
                }
            });
        }
    }

    public static void showLong(Activity activity, int resId) {
        ToastUtils.showToast(activity, resId, Toast.LENGTH_LONG);
    }

    public static void showShort(Activity activity, int resId) {
        ToastUtils.showToast(activity, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Activity activity, String text) {
        ToastUtils.showToast(activity, text, Toast.LENGTH_LONG);
    }

    public static void showShort(Activity activity, String text) {
        ToastUtils.showToast(activity, text, Toast.LENGTH_SHORT);
    }

    /**
     * MessageFormat uses {0}-style placeholders, so "Saved {0}" with 3 gives "Saved 3". A call
     * with no args resolves to the plain-text overload and skips formatting.
     */
    public static void showLong(Activity activity, String format, Object... args) {
        ToastUtils.showToast(activity, MessageFormat.format(format, args), Toast.LENGTH_LONG);
    }


    public static void showShort(Activity activity, String format, Object... args) {
        ToastUtils.showToast(activity, MessageFormat.format(format, args), Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the string resource first, then formats it the same way as the String overload.
     */
    public static void showLong(Activity activity, int resId, Object... args) {
        if (activity != null) {
            ToastUtils.showLong(activity, activity.getString(resId), args);
        }
    }

    public static void showShort(Activity activity, int resId, Object... args) {
        if (activity != null) {
            ToastUtils.showShort(activity, activity.getString(resId), args);
        }
    }

}

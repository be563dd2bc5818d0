package com.e.logger;

import android.util.Log;

/**
 * The adapter LogConfig creates when none is set: writes every line to logcat.
 */
final class DefaultLogAdapter implements LogAdapter {

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}

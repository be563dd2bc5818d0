package com.e.logger.example;

import com.e.logger.LogAdapter;
import com.e.logger.PrettyLogger;

/**
 * Runs the logger on a plain JVM: an adapter that prints to standard output instead of logcat.
 */
public class LoggerExample {

    public static void main(String[] args) {
        PrettyLogger.init("Example").setLogAdapter(new LogAdapter() {
            @Override
            public void log(int priority, String tag, String message) {
                // logcat's letters: V D I W E A for priorities 2..7
                System.out.println("VDIWEA".charAt(priority - PrettyLogger.VERBOSE) + "/" + tag + ": " + message);
            }
        });

        PrettyLogger.info("Hello from %s", "PrettyLogger");
        PrettyLogger.json("{\"name\":\"example\",\"amounts\":[100,250.5],\"active\":true}");
        PrettyLogger.exception(new IllegalStateException("example failure"), "Could not %s", "finish");
    }
}

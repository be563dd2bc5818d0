package com.e.logger;

/**
 * Where the printer's lines go; PrettyPrinter hands it one line at a time.
 */
public interface LogAdapter {

    /**
     * @param priority one of PrettyLogger's priorities (the numbers android.util.Log uses)
     * @param tag      the tag of the line
     * @param message  one line of the box
     */
    void log(int priority, String tag, String message);
}

/*
 * Small string and exception helpers: an emptiness test, a content comparison that works across
 * CharSequence types, and a conversion of a stack trace to text.
 */
package com.e.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class LogUtils {
    private LogUtils() {
        // utility class
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * The same reference, including two nulls, is equal, while a single null is not. Two Strings
     * use equals, and other pairs are compared character by character, so a StringBuilder holding
     * "ab" equals the String "ab".
     */
    static boolean contentEquals(CharSequence first, CharSequence second) {
        if (first == second) return true;
        if (first == null || second == null) return false;

        final int length = first.length();
        if (length != second.length()) return false;

        if (first instanceof String && second instanceof String) {
            return first.equals(second);
        }

        for (int i = 0; i < length; i++) {
            if (first.charAt(i) != second.charAt(i)) return false;
        }

        return true;
    }

    static String getStackTraceString(Throwable exception) {
        if (exception == null) {
            return "";
        }
        // No stack trace is returned when an UnknownHostException is in the cause chain
        Throwable current = exception;
        while (current != null) {
            if (current instanceof UnknownHostException) {
                return "";
            }

            current = current.getCause();
        }

        // The trace, with its causes, is printed into an in-memory writer and flushed before the
        // buffer is read.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}

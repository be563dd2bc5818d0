package com.e.logger;

public final class PrettyLogger {

    /**
     * Priority levels run from VERBOSE 2 to ASSERT 7, the same numbers android.util.Log uses.
     */
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    private static final String TAG = "PRETTYLOGGER";

    /**
     * Every static method forwards to this one instance. init swaps in a fresh instance rather
     * than reconfiguring this one.
     */
    private static Printer printer = new PrettyPrinter();

    private PrettyLogger() {
        // empty
    }

    /**
     * Initializes the logger with the default tag.
     *
     * @return the settings object
     */
    public static LogConfig init() {
        return init(TAG);
    }

    /**
     * Creates a new printer and initializes it with the given tag.
     *
     * @param tag the tag to use
     * @return the settings object
     */
    public static LogConfig init(String tag) {
        // Replaced before init is called, so the returned config belongs to the new printer.
        // Settings changed on a config returned earlier are not carried over.
        printer = new PrettyPrinter();
        return printer.init(tag);
    }

    /**
     * Clears the current printer.
     */
    public static void clear() {
        printer.clear();
    }

    /**
     * Returns a printer for the given tag, keeping the current method count.
     *
     * @param tag string for the logging call
     * @return the printer instance in order to do the next log
     */
    public static Printer withTag(String tag) {
        // Reuses the method count already configured, so only the tag changes for this call.
        return printer.withTagAndMethodCount(tag, printer.getSettings().getMethodCount());
    }

    /**
     * Returns a printer for the given method count, without a tag.
     *
     * @param methodCount number of methods to be displayed
     * @return the printer instance in order to do the next log
     */
    public static Printer withMethodCount(int methodCount) {
        // Passes a null tag; which tag appears then is left to the printer.
        return printer.withTagAndMethodCount(null, methodCount);
    }

    /**
     * A proxy method used to set both of the parameters
     *
     * @param tag         A tag
     * @param methodCount A methodCount
     * @return the printer instance in order to do the next log
     */
    public static Printer withTagAndMethodCount(String tag, int methodCount) {
        return printer.withTagAndMethodCount(tag, methodCount);
    }

    /**
     * Log a message with the given priority, tag and throwable.
     */
    public static void log(int priority, String tag, String message, Throwable t) {
        printer.log(priority, tag, message, t);
    }

    /**
     * Log a debug message with optional format args.
     */
    public static void debug(String message, Object... args) {
        printer.debug(message, args);
    }

    public static void logObject(Object object) {
        printer.logObject(object);
    }

    /**
     * Log a formatted message without a throwable.
     */
    public static void log(String message, Object... args) {
        // Goes through exception with a null throwable rather than through log(int, ...), so no
        // priority is picked here.
        printer.exception(null, message, args);
    }


    public static void exception(Throwable throwable, String message, Object... args) {
        printer.exception(throwable, message, args);
    }

    /**
     * Log an info message with optional format args.
     */
    public static void info(String message, Object... args) {
        printer.info(message, args);
    }

    /**
     * Log a warning message with optional format args.
     */
    public static void warn(String message, Object... args) {
        printer.warn(message, args);
    }


    /**
     * Log an error message with optional format args.
     */
    public static void error(String message, Object... args) {
        printer.error(message, args);
    }


    /**
     * Log an assert message with optional format args.
     */
    public static void assertion(String message, Object... args) {
        printer.assertion(message, args);
    }


    public static void xml(String xml) {
        printer.xml(xml);
    }


    public static void json(String json) {
        printer.json(json);
    }


}

package com.e.logger;

/**
 * Backs the static PrettyLogger facade, which sends every call to one shared implementation.
 */
public interface Printer {

    /**
     * Returns a printer that uses the given tag and method count
     *
     * @param tag         string
     * @param methodCount int
     * @return the printer instance in order to do the next log
     */
    Printer withTagAndMethodCount(String tag, int methodCount);

    /**
     * Get object that has all of the settings parameters
     * It is used to change settings as you want
     *
     * @return the setting instance
     */
    LogConfig getSettings();

    /**
     * PrettyLogger.init calls this on a newly created printer; callers adjust logging through the
     * returned config.
     */
    LogConfig init(String tag);

    /**
     * Clears the printer
     */
    void clear();

    /**
     * Log a verbose message with optional format args.
     */
    void verbose(String message, Object... args);

    /**
     * Log a debug message with optional format args.
     */
    void debug(String message, Object... args);

    /**
     * Log an error message with optional format args.
     */
    void error(String message, Object... args);

    /**
     * Log an info message with optional format args.
     */
    void info(String message, Object... args);

    /**
     * Log a warning message with optional format args.
     */
    void warn(String message, Object... args);

    /**
     * Log an assert message with optional format args.
     */
    void assertion(String message, Object... args);

    /**
     * Log a json string.
     */
    void json(String json);

    /**
     * Log a xml string.
     */
    void xml(String xml);

    /**
     * This method allows the user to log everything
     *
     * @param priority is the log type
     * @param tag      is the given tag
     * @param message  is the given string which will be used in addition
     * @param t        is the exceptionToBeLogged
     */
    void log(int priority, String tag, String message, Throwable t);

    public void logObject(Object object);

    /**
     * Log a message and exceptionToBeLogged being specified as a formatted string.
     *
     * @param throwable The exceptionToBeLogged to log
     * @param message   the message to log
     * @param args      the format string arguments
     */
    public void exception(Throwable throwable, String message, Object... args);
}

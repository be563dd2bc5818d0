/*
 * Holds the settings a logger reads, and each setter returns the same instance so calls can be
 * chained. Unset values start at their defaults, and reset restores those defaults while keeping
 * any adapter already set.
 */
package com.e.logger;

public final class LogConfig {
    private LogAdapter logAdapter;
    /**
     * The number of calling methods printed with each message; it defaults to 2.
     */
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogLevel logLevel = LogLevel.FULL;

    public LogConfig hideThreadInfo() {
        this.showThreadInfo = false;
        return this;
    }

    public LogConfig setLogAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
        return this;
    }

    public LogConfig setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * Negative counts are clamped to 0, so -3 is stored as 0; other values are stored unchanged.
     */
    public LogConfig setMethodCount(int methodCount) {
        if (methodCount < 0) {
            methodCount = 0;
        }
        this.methodCount = methodCount;
        return this;
    }

    public LogConfig setMethodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Creates a DefaultLogAdapter on the first call when none was set, then returns that same
     * instance on every later call.
     */
    public LogAdapter getLogAdapter() {
        if (logAdapter == null) {
            logAdapter = new DefaultLogAdapter();
        }
        return logAdapter;
    }

    /**
     * Restores the four defaults and leaves the adapter field as it is.
     */
    public void reset(){
        this.methodCount = 2;
        this.methodOffset = 0;
        this.showThreadInfo = true;
        this.logLevel = LogLevel.FULL;
    }
}

package com.e.logger;

public final class LogConfig {
    private LogAdapter logAdapter;
    /**
     * Despite its name this holds the method count read by getMethodCount; it defaults to 2.
     */
    private int hideThreadInfo = 2;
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

    public LogConfig setMethodCount(int hideThreadInfo) {
        // Negative counts are clamped to 0.
        if (hideThreadInfo < 0) {
            hideThreadInfo = 0;
        }
        this.hideThreadInfo = hideThreadInfo;
        return this;
    }

    public LogConfig setMethodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }

    public int getMethodCount() {
        return hideThreadInfo;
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

    public LogAdapter getLogAdapter() {
        // Created lazily, so a config without an adapter still returns a DefaultLogAdapter.
        if (logAdapter == null) {
            logAdapter = new DefaultLogAdapter();
        }
        return logAdapter;
    }

    /**
     * Restores the defaults but keeps whatever log adapter is set.
     */
    public void reset(){
        this.hideThreadInfo = 2;
        this.methodOffset = 0;
        this.showThreadInfo = true;
        this.logLevel = LogLevel.FULL;
    }
}

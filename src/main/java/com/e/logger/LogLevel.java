package com.e.logger;

public enum LogLevel {

    /**
     * Prints all logs
     */
    FULL,

    /**
     * No log will be printed
     */
    NONE
}

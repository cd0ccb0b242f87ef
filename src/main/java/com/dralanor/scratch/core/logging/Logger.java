/*
 * Routes static log calls to one shared, replaceable LoggerService.
 */
package com.dralanor.scratch.core.logging;

/**
 * Static entry point for logging. Writes to the Android log until setLoggerService installs
 * another sink.
 */
public class Logger {
    private static LoggerService loggerService = new DefaultLoggerService();

    public static void setLoggerService(LoggerService service) {
        // Replaces the sink process-wide for all later calls; earlier messages stay with the old
        // sink.
        loggerService = service;
    }

    public static void error(String tag, String message) {
        // Passes a null throwable, so every sink must accept null there.
        loggerService.error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        loggerService.error(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        loggerService.info(tag, message);
    }

    public static void warning(String tag, String message) {
        loggerService.warning(tag, message);
    }
}

/*
 * Forwards each level straight to android.util.Log with the given tag; error passes its throwable
 * through, and Log.e appends a stack trace when it is non-null.
 */
package com.dralanor.scratch.core.logging;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class DefaultLoggerService implements LoggerService {
    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}

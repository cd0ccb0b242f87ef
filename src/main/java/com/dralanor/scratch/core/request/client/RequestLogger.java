/*
 * Forwards the error handler's info, error and warning log calls to Logger, passing the tag,
 * message and throwable on unchanged.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.error.LoggingErrorHandler;
import com.dralanor.scratch.core.logging.Logger;

public class RequestLogger implements LoggingErrorHandler.LogWriter {

    @Override
    public void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }

    @Override
    public void logError(String tag, String message, Throwable throwable) {
        Logger.error(tag, message, throwable);
    }

    @Override
    public void logWarning(String tag, String message) {
        Logger.warning(tag, message);
    }

}

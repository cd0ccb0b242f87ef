/*
 * Implements ErrorHandler by writing one log line per failure, but only for the kinds in
 * reportedErrors. The set starts empty, so nothing is logged until setReportedErrors is called.
 * Exceptions and communication errors are logged as errors with their throwable; error status
 * codes are logged as warnings. Every message ends with request.getUrl(), which includes the query
 * parameters.
 */
package com.dralanor.http.error;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

/**
 * Writes the failures of the reported kinds to a {@link LogWriter}.
 */
public class LoggingErrorHandler implements ErrorHandler {
    private static final String TAG = "LoggingErrorHandler";

    public enum ErrorType { EXCEPTIONS, COMMUNICATION_ERRORS, ERROR_RESPONSE_STATUS_CODE }

    public interface LogWriter {
        void logInfo(String tag, String message);

        void logError(String tag, String message, Throwable throwable);

        void logWarning(String tag, String message);
    }

    private final LogWriter writer;
    private Set<ErrorType> reportedErrors = EnumSet.noneOf(ErrorType.class);

    public LoggingErrorHandler(LogWriter writer) {
        this.writer = writer;
    }

    /**
     * Stored as given, not copied, so later changes to the set change what is logged.
     */
    public void setReportedErrors(Set<ErrorType> reportedErrors) {
        this.reportedErrors = reportedErrors;
    }

    @Override
    public void onException(HttpRequest request, RuntimeException exception) {
        if (reportedErrors.contains(ErrorType.EXCEPTIONS)) {
            writer.logError(TAG, "Exception for " + request.getUrl(), exception);
        }
    }

    @Override
    public void onCommunicationError(HttpRequest request, IOException exception) {
        if (reportedErrors.contains(ErrorType.COMMUNICATION_ERRORS)) {
            writer.logError(TAG, "Communication error for " + request.getUrl(), exception);
        }
    }

    @Override
    public void onErrorStatusCode(HttpRequest request, int statusCode) {
        if (reportedErrors.contains(ErrorType.ERROR_RESPONSE_STATUS_CODE)) {
            // A 404 logs "Status 404 for " followed by the full URL.
            writer.logWarning(TAG, "Status " + statusCode + " for " + request.getUrl());
        }
    }
}

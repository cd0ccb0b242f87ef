package com.dralanor.http;

import java.io.IOException;

/**
 * Told of every failure of a request before it is thrown to the caller.
 */
public interface ErrorHandler {
    void onException(HttpRequest request, RuntimeException exception);

    void onCommunicationError(HttpRequest request, IOException exception);

    void onErrorStatusCode(HttpRequest request, int statusCode);
}

package com.dralanor.http.exception;

/**
 * Thrown by {@link com.dralanor.http.HttpRequest#execute()} for a reply outside 2xx.
 */
public class HttpStatusException extends HttpException {
    public HttpStatusException(int statusCode, String message, byte[] responseBody) {
        super(statusCode, message, responseBody);
    }
}

package com.dralanor.http.exception;

/**
 * A reply whose status is not 2xx, with its body.
 */
public class HttpException extends Exception {
    private final int statusCode;
    private final byte[] responseBody;

    public HttpException(int statusCode, String message, byte[] responseBody) {
        super(message);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    public int getStatusCode() { return statusCode; }

    public byte[] getResponseBody() { return responseBody; }
}

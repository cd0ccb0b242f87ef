package com.dralanor.http.exception;

/**
 * A request that could not be carried out.
 */
public class RequestException extends Exception {
    public RequestException(Throwable cause) {
        super(cause);
    }
}

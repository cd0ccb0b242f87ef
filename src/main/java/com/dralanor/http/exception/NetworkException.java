package com.dralanor.http.exception;

import java.io.IOException;

/**
 * The connection failed or broke off before a reply was read.
 */
public class NetworkException extends RequestException {
    public NetworkException(IOException cause) {
        super(cause);
    }
}

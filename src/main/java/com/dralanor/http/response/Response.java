/*
 * Holds what a client read: the status code, the status message and the body bytes.
 * DefaultHttpClient gives an empty array, not null, when there is no stream to read.
 */
package com.dralanor.http.response;

/**
 * A raw reply: status, status message and body bytes.
 */
public class Response {
    private final int statusCode;
    private final String message;
    private final byte[] body;

    public Response(int statusCode, String message, byte[] body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public int getStatusCode() { return statusCode; }

    public String getMessage() { return message; }

    public byte[] getBody() { return body; }
}

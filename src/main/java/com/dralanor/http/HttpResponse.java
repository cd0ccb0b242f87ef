package com.dralanor.http;

/**
 * A 2xx reply: its status and its body as the request's converter or transformer made it.
 */
public class HttpResponse<T> {
    private final int statusCode;
    private final T body;

    public HttpResponse(int statusCode, T body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() { return statusCode; }

    public T getBody() { return body; }

    public T getData() { return body; }
}

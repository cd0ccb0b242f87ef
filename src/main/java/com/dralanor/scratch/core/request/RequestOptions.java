package com.dralanor.scratch.core.request;

/**
 * Body and transfer options of a request that sends a body.
 */
public class RequestOptions {
    private final String body;
    private final String contentType;

    public RequestOptions(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public String getBody() { return body; }

    public String getContentType() { return contentType; }

    public boolean isGzipEnabled() { return false; }

    public boolean isFollowRedirects() { return false; }
}

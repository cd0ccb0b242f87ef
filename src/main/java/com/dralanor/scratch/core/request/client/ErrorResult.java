/*
 * Wraps a thrown cause as a Result with status 500 or a given code, and a fixed-code JSON-like
 * body built from the cause's message.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.dralanor.scratch.core.request.Result;

/**
 * The ErrorResult class represents an error
 */
public class ErrorResult implements Result {

    /**
     * Defaults to 500 unless the two-argument constructor replaces it.
     */
    private int statusCode;
    private final Throwable cause;

    /**
     * Public constructor
     * @param cause Cause of the error
     */
    public ErrorResult(Throwable cause) {
        this.cause = cause;
        this.statusCode = 500;
    }

    public ErrorResult(Throwable cause, int statusCode) {
        this(cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() { return this.statusCode; }

    public String getBody() { return buildErrorJson(); }

    public String getRawBody() { return ""; }

    /**
     * Parses getRawBody, not the error text from getBody.
     */
    public JsonNode getJson() { return new JsonDocument(getRawBody()); }

    /**
     * The message is inserted as is, without escaping, and a null message becomes the text "null"
     * through StringBuilder.append.
     */
    private String buildErrorJson() {
        return new StringBuilder()
                .append("[{code:")
                .append("1000")
                .append(" ,message:\"")
                .append(cause.getMessage())
                .append("\"}]")
                .toString();
    }
}  // class ErrorResult

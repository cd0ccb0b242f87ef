package com.dralanor.scratch.core.request;

import com.dralanor.scratch.core.json.JsonNode;

/**
 * What a request ended with: a reply, an HTTP error, a failure or a cancellation.
 */
public interface Result {
    int getStatusCode();

    String getBody();

    String getRawBody();

    JsonNode getJson();
}

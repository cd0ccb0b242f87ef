package com.dralanor.scratch.core.json;

/**
 * A parsed JSON text. getRoot() fails when the root is not an object.
 */
public interface JsonDocument extends JsonReader {
    @Override
    JsonNode getRoot();
}

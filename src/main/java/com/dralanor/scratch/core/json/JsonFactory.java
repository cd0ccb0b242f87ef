/*
 * Creates empty writable JSON objects and arrays.
 */
package com.dralanor.scratch.core.json;

public interface JsonFactory {
    ObjectNode newObject();

    ArrayNode newArray();
}

/*
 * Gives access to the root object of parsed JSON.
 */
package com.dralanor.scratch.core.json;

public interface JsonReader {
    JsonObject getRoot();
}

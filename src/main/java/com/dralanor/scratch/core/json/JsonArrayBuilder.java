/*
 * Adds an object-typed append to JSON arrays, cast to a node.
 */
package com.dralanor.scratch.core.json;

public interface JsonArrayBuilder extends JsonArray {
    default void add(JsonObject value) { add((JsonNode) value); }

}

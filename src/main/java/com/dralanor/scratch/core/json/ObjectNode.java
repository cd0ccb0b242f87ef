/*
 * Joins writing and typed reading into one JSON object node type.
 */
package com.dralanor.scratch.core.json;

public interface ObjectNode extends MutableJsonObject, JsonNode {
}

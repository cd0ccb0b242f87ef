package com.dralanor.scratch.core.json;

import java.util.List;

/**
 * A JSON array; a null element reads as null.
 */
public interface JsonArray extends List<JsonNode> {
    default JsonNode getObject(int index) { return get(index); }

    default int a() { return size(); }

    default JsonNode b(int index) { return get(index); }
}

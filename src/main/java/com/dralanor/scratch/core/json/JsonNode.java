package com.dralanor.scratch.core.json;

/**
 * A JSON object that also tells the kind of its values and lists its keys.
 */
public interface JsonNode extends JsonObject {
    enum Type { OBJECT, ARRAY }

    @Override
    JsonNode getObject(String key);

    /** OBJECT, ARRAY, or null for any other value. */
    Type getType(String key);

    Iterable<String> getFieldNames();

    String getString(String key);
}

package com.dralanor.scratch.core.json;

import java.util.Date;

/**
 * A JSON object being written; toString() gives its JSON text. Null values are written as null.
 */
public interface JsonWriter extends JsonObject {
    void put(String key, String value);

    void put(String key, Number value);

    void put(String key, Boolean value);

    void put(String key, Date value);

    void put(String key, JsonObject value);

    void put(String key, JsonArray value);

}

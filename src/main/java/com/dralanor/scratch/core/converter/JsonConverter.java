package com.dralanor.scratch.core.converter;

import com.dralanor.scratch.core.json.JsonReader;

/**
 * Reads a value of type T from a JSON reader and writes it as JSON text.
 */
public abstract class JsonConverter<T> {
    public abstract T read(JsonReader source);

    public abstract String toJson(T value);
}

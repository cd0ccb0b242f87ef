package com.dralanor.scratch.core.parser;

import com.dralanor.scratch.core.json.JsonDocument;

/**
 * Reads a value of type T from a JSON document and writes it back as JSON text.
 */
public abstract class Converter<T> {
    public abstract T parse(JsonDocument document);

    public abstract String serialize(T value);
}

package com.dralanor.scratch.core.mapper;

import com.dralanor.scratch.core.json.JsonDocument;

/**
 * Maps a JSON document to an object and an object to JSON text.
 */
public abstract class JsonMapper {
    public abstract Object parseObject(JsonDocument document);

    public abstract String stringify(Object value);
}

package com.dralanor.scratch.core.parser;

/**
 * A converter that only parses; serialize gives null.
 */
public abstract class DocumentParser extends Converter<Object> {
    @Override
    public String serialize(Object value) {
        return null;
    }
}

package com.dralanor.http.converter;

import com.dralanor.http.response.Response;

import java.io.ByteArrayInputStream;

/**
 * Hands the reply body on as an {@link java.io.InputStream}, the one response type requested.
 */
public class DefaultResponseConverter {
    public Object convert(Response response, Class<?> type) {
        return new ByteArrayInputStream(response.getBody());
    }
}

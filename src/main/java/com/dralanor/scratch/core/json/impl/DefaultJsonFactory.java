/*
 * Hands out empty Gson-backed objects and arrays; each call wraps a new Gson value, so results
 * never share data.
 */
package com.dralanor.scratch.core.json.impl;

import com.dralanor.scratch.core.json.JsonFactory;

/**
 * Makes empty Gson-backed objects and arrays.
 */
public class DefaultJsonFactory implements JsonFactory {
    @Override
    public JsonDocument newObject() {
        return new JsonDocument(new com.google.gson.JsonObject());
    }

    @Override
    public JsonDocument.Array newArray() {
        return new JsonDocument.Array(new com.google.gson.JsonArray());
    }

}

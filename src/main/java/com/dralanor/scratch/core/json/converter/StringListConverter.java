/*
 * Converts a list of strings to a Gson-backed JsonDocument.Array and back, keeping element order;
 * a null list maps to null in both directions.
 */
package com.dralanor.scratch.core.json.converter;

import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between a list of strings and a JSON array of strings. Null gives null.
 */
public class StringListConverter {
    public static JsonArray toJsonArray(List<String> values) {
        if (values == null) {
            return null;
        }
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return new JsonDocument.Array(array);
    }

    /**
     * Takes Object but casts it to JsonDocument.Array, so any other non-null argument throws
     * ClassCastException.
     */
    public static List<String> toList(Object array) {
        if (array == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (JsonElement value : ((JsonDocument.Array) array).array) {
            // A JSON null element becomes a null string, so null entries written by toJsonArray
            // survive the round trip.
            values.add(value.isJsonNull() ? null : value.getAsString());
        }
        return values;
    }
}

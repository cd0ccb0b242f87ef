/*
 * Adapts one Gson JsonElement to the reading, writing and node interfaces, so the same wrapper
 * serves as parsed document and object node, and the nested Array serves as a list of nodes. Reads
 * go through value(), which turns absent keys and JSON nulls into Java null before each getter
 * picks its default. Writes add Gson values directly to the wrapped object. Dates travel as
 * yyyy-MM-dd strings both ways.
 */
package com.dralanor.scratch.core.json.impl;

import com.dralanor.scratch.core.json.ArrayNode;
import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.ObjectNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.Date;

/**
 * A JSON value backed by Gson. Used as the parsed document and as every object node; keyed access
 * needs the value to be an object.
 */
public class JsonDocument implements ObjectNode, com.dralanor.scratch.core.json.JsonDocument {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public final JsonElement element;

    /** Parses the text; an empty text gives a null root. Malformed JSON throws JsonParseException. */
    public JsonDocument(String json) {
        this(JsonParser.parseString(json));
    }

    public JsonDocument(JsonElement element) {
        this.element = element;
    }

    public static JsonDocument parse(Reader reader) {
        return new JsonDocument(JsonParser.parseReader(reader));
    }

    /**
     * Null becomes JsonNull, a JsonDocument gives its element, and anything else is cast to Array,
     * so other JsonObject or JsonArray implementations throw ClassCastException.
     */
    static JsonElement unwrap(Object value) {
        return value == null ? JsonNull.INSTANCE : value instanceof JsonDocument ? ((JsonDocument) value).element : ((Array) value).array;
    }

    /**
     * Every keyed read and write goes through here; Gson throws IllegalStateException when the
     * wrapped value is an array or primitive.
     */
    private com.google.gson.JsonObject object() {
        return element.getAsJsonObject();
    }

    private JsonElement value(String key) {
        JsonElement value = object().get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    @Override
    public JsonDocument getRoot() {
        // Checked here rather than in the constructor, so a document holding an array or primitive
        // can still be built and printed.
        if (!element.isJsonObject()) {
            throw new IllegalStateException("The JSON root is not an object: " + element);
        }
        return this;
    }

    @Override
    public String getString(String key) {
        JsonElement value = value(key);
        // Primitives give their text, so the number 12 gives "12"; objects and arrays give their
        // JSON text instead of failing.
        return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    @Override
    public int getInt(String key) {
        JsonElement value = value(key);
        return value == null ? 0 : value.getAsInt();
    }

    @Override
    public Integer getInteger(String key) {
        JsonElement value = value(key);
        return value == null ? null : value.getAsInt();
    }

    @Override
    public double getDouble(String key) {
        JsonElement value = value(key);
        return value == null ? 0 : value.getAsDouble();
    }

    @Override
    public boolean getBoolean(String key) {
        JsonElement value = value(key);
        // Absence gives false; Gson reads a string primitive as true only for "true", ignoring
        // case.
        return value != null && value.getAsBoolean();
    }

    @Override
    public Boolean getOptionalBoolean(String key) {
        JsonElement value = value(key);
        return value == null ? null : value.getAsBoolean();
    }

    @Override
    public Date getDate(String key) {
        String value = getString(key);
        try {
            return value == null ? null : new SimpleDateFormat(DATE_FORMAT).parse(value);
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonDocument getObject(String key) {
        JsonElement value = value(key);
        // Non-object values read as null rather than throwing; the node wraps the same Gson
        // object, so writes through it change this document.
        return value != null && value.isJsonObject() ? new JsonDocument(value) : null;
    }

    /** A missing, null or non-array value reads as an empty array. */
    @Override
    public Array getArray(String key) {
        JsonElement value = value(key);
        // When the key holds no array, the returned Array is detached, and adding to it leaves
        // this document unchanged.
        return new Array(value != null && value.isJsonArray() ? value.getAsJsonArray() : new com.google.gson.JsonArray());
    }

    @Override
    public Type getType(String key) {
        JsonElement value = value(key);
        return value == null ? null : value.isJsonObject() ? Type.OBJECT : value.isJsonArray() ? Type.ARRAY : null;
    }

    @Override
    public Iterable<String> getFieldNames() {
        return object().keySet();
    }

    @Override
    public void put(String key, String value) {
        // An existing key is replaced; null is stored as JSON null rather than removing the key.
        object().add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    @Override
    public void put(String key, Number value) {
        object().add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    @Override
    public void put(String key, Boolean value) {
        object().add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    @Override
    public void put(String key, Date value) {
        // The time of day is dropped, so getDate returns midnight of that day in the default time
        // zone.
        put(key, value == null ? null : new SimpleDateFormat(DATE_FORMAT).format(value));
    }

    @Override
    public void put(String key, JsonObject value) {
        object().add(key, unwrap(value));
    }

    @Override
    public void put(String key, JsonArray value) {
        object().add(key, unwrap(value));
    }

    @Override
    public String toString() {
        return element.toString();
    }

    /**
     * A JSON array backed by Gson. Object elements read as nodes over the same data.
     */
    public static class Array extends AbstractList<JsonNode> implements ArrayNode {
        public final com.google.gson.JsonArray array;

        public Array(com.google.gson.JsonArray array) {
            this.array = array;
        }

        @Override
        public JsonNode get(int index) {
            JsonElement value = array.get(index);
            // Every element except JSON null is wrapped as a node, so keyed reads on a primitive
            // element throw.
            return value.isJsonNull() ? null : new JsonDocument(value);
        }

        @Override
        public int size() {
            return array.size();
        }

        @Override
        public boolean add(JsonNode value) {
            // Stores the node's Gson value itself; AbstractList leaves set and remove unsupported,
            // so the list only grows.
            array.add(unwrap(value));
            return true;
        }

        @Override
        public String toString() {
            return array.toString();
        }
    }
}

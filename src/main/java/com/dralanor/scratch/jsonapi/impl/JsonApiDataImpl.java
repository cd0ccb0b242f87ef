package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.jsonapi.JsonApiData;
import com.dralanor.scratch.data.json.jsonapi.JsonApiKey;
import com.dralanor.scratch.data.json.jsonapi.JsonApiRelationship;

import java.util.Map;

/**
 * A payload in the json api format.
 */
public class JsonApiDataImpl<T> implements JsonApiData<T> {
    /**
     * Plain mutable holder filled through the setters. Each field stays null until its setter
     * runs, and the maps are stored as passed, not copied.
     */
    private JsonApiKey<T> key;
    private T attributes;
    private Map<String, JsonApiRelationship> relationships;
    private Map<String, String> links;

    @Override
    public JsonApiKey<T> getKey() {
        return key;
    }

    public void setKey(JsonApiKey<T> key) {
        this.key = key;
    }

    public void setAttributes(T attributes) {
        this.attributes = attributes;
    }

    public void setRelationships(Map<String, JsonApiRelationship> relationships) {
        this.relationships = relationships;
    }

    @Override
    public T getAttributes() {
        return attributes;
    }

    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    public Map<String, JsonApiRelationship> getRelationships() {
        return relationships;
    }

    @Override
    public String toString() {
        // Relies on each field's own toString; null fields print as null.
        return "JsonApiDataImpl{" +
            "key=" + key +
            ", attributes=" + attributes +
            ", relationships=" + relationships +
            ", links=" + links +
            '}';
    }
}

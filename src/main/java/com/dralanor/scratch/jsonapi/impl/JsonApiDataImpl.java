/*
 * A mutable holder for one parsed resource object: setters store the references given,
 * getIdentifier and getResource expose the key and attributes, relationships have their own
 * getter, and links are seen only through toString.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ResourceObject;

import java.util.Map;

/**
 * A payload in the json api format.
 */
public class JsonApiDataImpl<T> implements ResourceObject<T> {
    private ResourceIdentifier<T> key;
    private T attributes;
    private Map<String, RelationshipData> relationships;
    private Map<String, String> links;

    @Override
    public ResourceIdentifier<T> getIdentifier() {
        return key;
    }

    public void setKey(ResourceIdentifier<T> key) {
        this.key = key;
    }

    public void setAttributes(T attributes) {
        this.attributes = attributes;
    }

    public void setRelationships(Map<String, RelationshipData> relationships) {
        this.relationships = relationships;
    }

    @Override
    public T getResource() {
        // The resource is the attributes object itself, so callers receive the same instance that
        // was passed to setAttributes.
        return attributes;
    }

    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    public Map<String, RelationshipData> getRelationships() {
        return relationships;
    }

    @Override
    public String toString() {
        return "JsonApiDataImpl{" +
            "key=" + key +
            ", attributes=" + attributes +
            ", relationships=" + relationships +
            ", links=" + links +
            '}';
    }
}
